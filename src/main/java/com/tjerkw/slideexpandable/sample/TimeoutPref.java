/*
 * Lets the user pick a timeout from one minute to four hours with a slider in a preference dialog,
 * and stores it as an int of seconds. onPrepareDialogBuilder loads the stored value into
 * timeoutSeconds and builds the label and slider. Slider drags update timeoutSeconds and the
 * label. onDialogClosed writes the value back only on a positive close. The summary is read from
 * storage, so it shows the saved value, not the one being dragged.
 */
package com.tjerkw.slideexpandable.sample;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class TimeoutPref extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

  /**
   * Value being edited in the open dialog, in seconds; it differs from the stored value until a
   * positive close persists it.
   */
  private int timeoutSeconds;
  private TextView timeLabel;

  public TimeoutPref(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public CharSequence getSummary() {
    // Falls back to 1800 seconds (30 minutes) when nothing is stored yet, the same default the
    // dialog starts from.
    return formatTime(getPersistedInt(30 * 60));
  }

  @Override
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    Context context = getContext();
    LinearLayout.LayoutParams full = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT,
    LinearLayout.LayoutParams.WRAP_CONTENT);

    timeoutSeconds = getPersistedInt(30 * 60);

    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setLayoutParams(full);

    timeLabel = new TextView(context);
    timeLabel.setGravity(Gravity.LEFT);
    timeLabel.setPadding(20, 20, 20, 20);

    layout.addView(timeLabel);

    SeekBar seeker = new SeekBar(context);
    seeker.setPadding(20, 0, 20, 20);
    seeker.setLayoutParams(full);

    seeker.setThumb(context.getResources().getDrawable(R.drawable.seek_thumb));
    seeker.setProgressDrawable(context.getResources().getDrawable(
        R.drawable.seek_background));
    seeker.setMax(1000);
    // Maps seconds onto 0..1000 across the 14340-second span from 60 to 14400; the default 1800
    // gives 1740 * 1000 / 14340 = 121 after truncation.
    seeker.setProgress((int) ((timeoutSeconds - 60) * 1000f / (4 * 60 * 60 - 60)));
    seeker.setOnSeekBarChangeListener(this);

    layout.addView(seeker);

    // The label and the seek bar both start from the persisted value.
    updateLabel();

    builder.setCancelable(true);
    builder.setNegativeButton(null, null);
    builder.setView(layout);
  }

  private String formatTime(int secs) {
    Resources res = getContext().getResources();
    StringBuilder time = new StringBuilder();
    // From one hour up this shows hours plus leftover minutes, so 5400 gives 1 hour and 30
    // minutes; below that it shows whole minutes only, so 1795 gives 29.
    if (secs >= 3600) {
      int hours = secs / 3600;
      time.append(String.format(res.getString(R.string.time_hours), hours));
      time.append(" : ");
      int minutes = (secs / 60) - (hours * 60);
      time.append(String.format(res.getString(R.string.time_minutes), minutes));
    } else {
      int minutes = secs / 60;
      time.append(String.format(res.getString(R.string.time_minutes), minutes));
    }

    return time.toString();
  }

  private void updateLabel() {
    timeLabel.setText(formatTime(timeoutSeconds));
  }

  @Override
  protected void onDialogClosed(boolean positiveResult) {
    if (positiveResult && shouldPersist()) {
      persistInt(timeoutSeconds);
      // Signals the change so the summary is read again from storage.
      notifyChanged();
    }
  }

  public void onProgressChanged(SeekBar seekBar, int progress,
      boolean fromUser) {
    // Only user drags change the value; progress 121 maps back to 60 + 0.121 * 14340 = 1795
    // seconds after truncation.
    if (fromUser) {
      // range: one minute up to four hours
      timeoutSeconds = 60 + (int) ((seekBar.getProgress() / 1000f) * (4 * 60 * 60 - 60));
      updateLabel();
    }
  }

  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  public void onStopTrackingTouch(SeekBar seekBar) {
  }

}
