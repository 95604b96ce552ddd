/*
 * Applies the bass knob's position to the playback service's bass boost and saves that position in
 * preferences.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.equalizer.EQActivity;
import com.tjerkw.slideexpandable.sample.extras.roundbutton;

public final class BassBoostKnobRotateListener implements roundbutton.RoundKnobButtonListener {
    final EQActivity activity;

    public BassBoostKnobRotateListener(EQActivity activity) {
        this.activity = activity;
    }

    public final void onRotate(int percentage) {
        try {
            // Only multiples of 5 are acted on, so effect and preference writes happen every fifth
            // step. Strength is percentage times 10, so 100 gives the effect's top strength of
            // 1000. Exceptions are caught and ignored.
            if ((percentage % 5 == 0) && (EQActivity.getService(activity).getBassboost() != null)) {
                EQActivity.getService(activity).getBassboost().setStrength((short) (percentage * 10));
                EQActivity.getPrefs(activity).edit()
                        .putInt(EQActivity.getBassKey(activity), percentage).commit();
            }
        } catch (Exception ex) {
        }
    }

    public final void onStateChange(boolean touched) {
    }
}
