package com.tjerkw.slideexpandable.sample.extras;

import android.media.audiofx.BassBoost;

/**
 * The player's bass boost (strength 0..1000), kept in its own class like supportEqualizer.
 */
public class supportBassboost extends BassBoost {

    public supportBassboost(int audioSessionId) {
        // Priority 0, and the effect is switched on at once for the given session.
        super(0, audioSessionId);
        setEnabled(true);
    }

    public void destroybassboost() {
        // After release the effect cannot be used again.
        release();
    }
}
