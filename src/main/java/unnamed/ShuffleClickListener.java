package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.playbackActivity;

/**
 * Shuffle button; passes the stored "shufleAction" value, default "shuflenorm", to
 * cycleModes.
 */
public final class ShuffleClickListener implements View.OnClickListener {
    final playbackActivity activity;

    public ShuffleClickListener(final playbackActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.cycleModes(activity, this.activity.getSettings(activity).getString("shufleAction", "shuflenorm"));
    }
}
