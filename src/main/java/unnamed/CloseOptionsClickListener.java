/*
 * Click handler that finishes the AudioOptions activity it was built with, closing that screen; it
 * keeps no other state.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioOptions;

/**
 * Closes AudioOptions.
 */
public final class CloseOptionsClickListener implements View.OnClickListener {
    final AudioOptions activity;

    public CloseOptionsClickListener(AudioOptions activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
