/*
 * Shows a dialog holding a label and a seek bar whose range is 0 to max. Dragging the bar changes
 * only the working value. The value is written to the preferences when the dialog closes with its
 * positive button, and the summary is then redrawn from what was stored.
 */
package com.tjerkw.slideexpandable.sample;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Stores a whole number from 0 to android:max, chosen on a seek bar, for the settings the service
 * reads with getInt ("volume_int", "shake_power_needed"). The summary shows the stored number.
 */
public class SeekBarPref extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

  /**
   * Taken from the android:max attribute, or 100 when that attribute is absent.
   */
  private final int max;
  /**
   * This is the working value, and it can differ from the stored one while the dialog is open.
   */
  private int value;
  private TextView valueLabel;

  public SeekBarPref(Context context, AttributeSet attrs) {
    super(context, attrs);
    max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
    // The XML default value, or 0 when none is given.
    return a.getInt(index, 0);
  }

  @Override
  protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
    // When restoring, the current field is the fallback if nothing is stored yet.
    value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
  }

  @Override
  public CharSequence getSummary() {
    return String.valueOf(getPersistedInt(value));
  }

  @Override
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    LinearLayout layout = new LinearLayout(getContext());
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setPadding(20, 20, 20, 20);
    // Reloads the stored number so that moves made in a cancelled earlier dialog do not reappear.
    value = getPersistedInt(value);
    valueLabel = new TextView(getContext());
    valueLabel.setText(String.valueOf(value));
    layout.addView(valueLabel);
    SeekBar seeker = new SeekBar(getContext());
    seeker.setMax(max);
    seeker.setProgress(value);
    // The listener is attached after setProgress, so the initial value does not run
    // onProgressChanged.
    seeker.setOnSeekBarChangeListener(this);
    layout.addView(seeker);
    builder.setView(layout);
  }

  @Override
  protected void onDialogClosed(boolean positiveResult) {
    // A cancelled dialog keeps the old stored value, and nothing is written when the preference
    // does not persist.
    if (positiveResult && shouldPersist()) {
      persistInt(value);
      // Makes the list redraw this preference, so getSummary shows the new number.
      notifyChanged();
    }
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    value = progress;
    valueLabel.setText(String.valueOf(progress));
  }

  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
