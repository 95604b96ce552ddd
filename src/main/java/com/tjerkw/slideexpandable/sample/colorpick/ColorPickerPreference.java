/*
 * Opens a ColorPickerDialog that starts on the stored colour, or white when none is stored. The
 * dialog's Done button calls onColorChanged, which stores the colour and refreshes the summary.
 * When the dialog is showing during a state save, its bundle is wrapped in SavedState, and on
 * restore the dialog is built and shown again from that bundle.
 */
package com.tjerkw.slideexpandable.sample.colorpick;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;

import unnamed.SavedStateCreator;

/**
 * Stores the picked colour as an int under its key (white when none); the summary shows it as
 * #AARRGGBB. An open picker dialog survives a rotation through SavedState.
 */
public class ColorPickerPreference extends Preference implements ColorPickerView.OnColorChangedListener {

	/**
	 * This is the last dialog opened, and the save step checks whether it is still showing.
	 */
	private ColorPickerDialog dialog;

	public ColorPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public CharSequence getSummary() {
		return convertToARGB(getPersistedInt(Color.WHITE));
	}

	@Override
	protected void onClick() {
		showDialog(null);
	}

	private void showDialog(Bundle state) {
		dialog = new ColorPickerDialog(getContext(), getPersistedInt(Color.WHITE), this);
		if (state != null)
			dialog.onRestoreInstanceState(state);
		dialog.show();
	}

	@Override
	public void onColorChanged(int color) {
		persistInt(color);
		// Redraws this preference so the summary shows the new colour.
		notifyChanged();
	}

	/** "#AARRGGBB" or "#RRGGBB", the '#' optional; anything else throws IllegalArgumentException. */
	public static int convertToColorInt(String argb) throws IllegalArgumentException {
		// For example, "FF0000" becomes "#FF0000", which parses to 0xFFFF0000 with full alpha.
		return Color.parseColor(argb.startsWith("#") ? argb : "#" + argb);
	}

	public static String convertToARGB(int color) {
		// %X prints the int's bits as unsigned, so Color.WHITE (-1) gives "#FFFFFFFF".
		return String.format("#%08X", color);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		// Without an open dialog the plain state is returned, so restore takes the branch that
		// does not reopen anything.
		if (dialog == null || !dialog.isShowing())
			return superState;
		SavedState state = new SavedState(superState);
		state.dialogBundle = dialog.onSaveInstanceState();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Anything other than SavedState is state saved with no dialog open.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// Builds and shows a new dialog, which then restores its colour from the bundle.
		showDialog(saved.dialogBundle);
	}

	public static class SavedState extends BaseSavedState {
		Bundle dialogBundle;

		public SavedState(Parcel source) {
			super(source);
			// Reads the fields in the same order that writeToParcel writes them.
			dialogBundle = source.readBundle();
		}

		SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeBundle(dialogBundle);
		}

		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
	}
}
