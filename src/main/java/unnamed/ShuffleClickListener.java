package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.playbackActivity;

/**
 * Shuffle button; passes the stored "shufleAction" value, default "shuflenorm", to
 * applyModeAction.
 */
public final class ShuffleClickListener implements View.OnClickListener {
    final playbackActivity activity;

    public ShuffleClickListener(final playbackActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        this.activity.applyModeAction(activity, this.activity.getPrefs(activity).getString("shufleAction", "shuflenorm"));
    }
}
