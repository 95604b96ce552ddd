/*
 * Steps back to the previous song on click and ignores clicks within 650 ms of the last accepted
 * one. The last-click time lives on the activity and is shared with NextClickListener.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.playbackActivity;

public final class PreviousClickListener implements View.OnClickListener {
    final playbackActivity activity;

    public PreviousClickListener(playbackActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // ignore clicks that follow the previous one within 650 ms
        if (elapsedRealtime - this.activity.getLastClickTime(activity) > 650) {
            // Unlike the next button, a rejected click here returns without logging.
            this.activity.setLastClickTime(activity, elapsedRealtime);
            MDService.get(this.activity).prevSong();
        }
    }
}
