/*
 * Toggles playback on the service and brings the notification, progress display and button icon in
 * line with the new state.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;

import android.view.View;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.playbackActivity;

public final class PlayPauseClickListener implements View.OnClickListener {
    final playbackActivity activity;

    public PlayPauseClickListener(playbackActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        MDService mdService = MDService.get(this.activity);
        // playPause returns the state after the toggle. True means playing, so the notification is
        // updated and progress refreshed. False removes the notification.
        Boolean isplaying = mdService.playPause();
        if (!isplaying) {
            mdService.stopnotification();
        } else {
            mdService.update_notification();
            this.activity.refreshProgress(activity);
        }
        this.activity.getPlayPauseButton(activity).setImageResource(isplaying?R.drawable.button_pause:R.drawable.button_play);
    }
}
