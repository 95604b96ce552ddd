package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.playbackActivity;

/**
 * Repeat button; passes the stored "repeatAction" value, default "repeatnorm", to cycleModes.
 */
public final class RepeatClickListener implements View.OnClickListener {
    final playbackActivity activity;

    public RepeatClickListener(final playbackActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.cycleModes(activity, this.activity.getSettings(activity).getString("repeatAction", "repeatnorm"));
    }
}
