/*
 * Skips to the next song on click, with a 650 ms debounce. The last-click time is kept on the
 * activity and shared with the previous button.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.playbackActivity;

public final class NextClickListener implements View.OnClickListener {
    final playbackActivity activity;

    public NextClickListener(playbackActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // ignore clicks that follow the previous one within 650 ms
        if (elapsedRealtime - this.activity.getLastClickTime(activity) > 650) {
            // The time is stored only for accepted clicks, so a burst of quick taps is timed from
            // the last accepted one.
            this.activity.setLastClickTime(activity, elapsedRealtime);
            MDService.get(this.activity).nextSong();
            return;
        }
        System.out.println("click ignored");
    }
}
