/*
 * Turns a band slider's progress into that band's equalizer level, in millibels, and redraws the
 * graph for the moved bar.
 */
package unnamed;

import android.widget.SeekBar;

import com.tjerkw.slideexpandable.sample.equalizer.EQActivity;

public final class BandLevelSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EQActivity activity;
    private final short band;
    private final float scale;

    public BandLevelSeekListener(EQActivity activity, short band, float scale) {
        this.activity = activity;
        this.band = band;
        this.scale = scale;
    }

    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Progress 50 maps to level 0. The offset from 50 is scaled by scale/100 and truncated;
        // for example, progress 75 with scale 1500 gives 25*1500/100 = 375.
        EQActivity.getService(activity).getEqualizer().setBandLevel(band,
                (short) (int) ((progress - 50) * scale / 100.0F));

        activity.drawGraph(bar.getId());
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
