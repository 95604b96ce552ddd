/*
 * Applies the treble knob to the last equalizer band of the playback service and stores the
 * inverted percentage in preferences.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.equalizer.EQActivity;
import com.tjerkw.slideexpandable.sample.extras.roundbutton;

public final class EqualizerKnobRotateListener implements roundbutton.RoundKnobButtonListener {
    final EQActivity activity;

    public EqualizerKnobRotateListener(EQActivity activity) {
        this.activity = activity;
    }

    public final void onRotate(int percentage) {
        try {
            // Only multiples of 5 are applied, and nothing happens while the service has no
            // equalizer. Exceptions are caught and ignored.
            if ((EQActivity.getService(activity).getEqualizer() != null) && (percentage % 5 == 0)) {
                // The knob value is inverted, so 0 percent gives the band's maximum level and 100
                // its minimum.
                int newPercent = 100 - percentage;
                short minEq = EQActivity.getService(activity).getEqualizer().getBandLevelRange()[0];
                short maxEq = EQActivity.getService(activity).getEqualizer().getBandLevelRange()[1];
                // Map the percentage onto the level range of the highest band, the treble
                short bandLevel = (short)(minEq + newPercent * (maxEq - minEq) / 100);
                // Bands are numbered from 0, so the count minus one is the last band.
                EQActivity.getService(activity).getEqualizer().setBandLevel((short) (EQActivity.getService(activity).getEqualizer().getNumberOfBands() - 1), bandLevel);
                EQActivity.getPrefs(activity).edit()
                        .putInt(EQActivity.getTrebleKey(activity), newPercent).commit();
            }
        } catch (Exception ex) {
        }
    }

    public final void onStateChange(boolean touched) {
    }
}
