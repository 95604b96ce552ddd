package com.tjerkw.slideexpandable.sample.extras;

import android.media.audiofx.Equalizer;

/**
 * The player's equalizer, kept in its own class so older systems never load the audiofx classes.
 */
public class supportEqualizer extends Equalizer {

    public supportEqualizer(int audioSessionId) {
        // Priority 0, and the effect is switched on at once for the given session.
        super(0, audioSessionId);
        setEnabled(true);
    }

    public void destroyeq() {
        // After release the effect cannot be used again.
        release();
    }
}
