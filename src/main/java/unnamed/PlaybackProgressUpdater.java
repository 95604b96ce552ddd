/*
 * Keeps the playback screen in step with the service, but only while the activity is not paused
 * and a service instance exists. It consumes the shared common_class.refreshneeded flag by
 * refreshing song info. It also moves the view pager to the service's current song index,
 * refreshing song info and duration.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.common_class;
import com.tjerkw.slideexpandable.sample.playbackActivity;

public final class PlaybackProgressUpdater implements Runnable {
    final playbackActivity activity;

    public PlaybackProgressUpdater(playbackActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (!this.activity.isPaused(activity) && MDService.hasInstance()) {
            MDService mdService = MDService.get(this.activity);
            // The flag is cleared before updateSongInfo, so one request triggers one refresh.
            if (common_class.refreshneeded) {
                common_class.refreshneeded = false;
                this.activity.updateSongInfo();
            }
            // A negative index skips the pager sync.
            int songPosition = mdService.get_currentsong_position();
            // keep the pager on the song the service is playing
            if (songPosition >= 0 && this.activity.getViewPager(activity).getCurrentItem() != songPosition) {
                try {
                    // The page-change listener is removed while the page is set in code, so the
                    // activity gets no callback for a change it made itself.
                    this.activity.getViewPager(activity).setOnPageChangeListener(null);
                    this.activity.getViewPager(activity).setCurrentItem(songPosition);
                    this.activity.updateSongInfo();
                    this.activity.setDurationOf(activity, MDService.get(activity).get_currentsong().getDuration());
                    // The listener is restored here, or in the catch when a step above throws.
                    this.activity.getViewPager(activity).setOnPageChangeListener(this.activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.activity.getViewPager(activity).setOnPageChangeListener(this.activity);
                }
            }
        }
    }
}
