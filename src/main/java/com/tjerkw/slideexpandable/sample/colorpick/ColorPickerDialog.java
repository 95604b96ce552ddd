/*
 * Shows the palette view together with a hex field and keeps them in step. Each change of colour
 * on the palette updates selectedColor and writes the colour into the hex field as text and as the
 * text colour. Only the Done button reports to the caller's listener, so closing the dialog any
 * other way reports nothing.
 */
package com.tjerkw.slideexpandable.sample.colorpick;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tjerkw.slideexpandable.sample.R;

import unnamed.HexColorEditorListener;

/**
 * Palette plus a hex field (applied with the keyboard's done key); the Done button reports the
 * selected colour to the listener and closes.
 */
public class ColorPickerDialog extends Dialog implements ColorPickerView.OnColorChangedListener,
		View.OnClickListener {

	private final ColorPickerView colorPicker;
	private final EditText hexEdit;
	private final ColorPickerView.OnColorChangedListener listener;
	/**
	 * This is the last colour the palette reported, and Done hands it on.
	 */
	private int selectedColor;

	public ColorPickerDialog(Context context, int initialColor, ColorPickerView.OnColorChangedListener listener) {
		super(context);
		this.listener = listener;
		setTitle(R.string.color_pick_title);
		setContentView(R.layout.color_picker_dialog);
		colorPicker = (ColorPickerView) findViewById(R.id.color_picker);
		colorPicker.setOnColorChangedListener(this);
		hexEdit = (EditText) findViewById(R.id.color_hex);
		hexEdit.setOnEditorActionListener(new HexColorEditorListener(this));
		findViewById(R.id.color_done).setOnClickListener(this);
		// This has to come after hexEdit is assigned, because the callback writes into it. The
		// callback also fills selectedColor and the hex field with the initial colour.
		colorPicker.setColor(initialColor, true);
	}

	@Override
	public void onColorChanged(int color) {
		selectedColor = color;
		// For example, 0xFFFF0000 is shown as "#FFFF0000".
		hexEdit.setText(ColorPickerPreference.convertToARGB(color));
		hexEdit.setTextColor(color);
	}

	@Override
	public void onClick(View v) {
		listener.onColorChanged(selectedColor);
		dismiss();
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		// Keeps the chosen colour under "color" next to the dialog's own state.
		state.putInt("color", selectedColor);
		return state;
	}

	@Override
	public void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);
		// Restoring with the callback on also brings the hex field and selectedColor back into
		// step.
		colorPicker.setColor(state.getInt("color"), true);
	}

	/**
	 * These static accessors let code outside the class read the dialog's private state.
	 */
	public static EditText getHexEditText(ColorPickerDialog dialog) {
		return dialog.hexEdit;
	}

	public static ColorPickerView getColorPicker(ColorPickerDialog dialog) {
		return dialog.colorPicker;
	}

	public static int getSelectedColor(ColorPickerDialog dialog) {
		return dialog.selectedColor;
	}
}
