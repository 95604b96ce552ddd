/*
 * Click handler that opens the playlistReorder screen from the playback activity. The clicked view
 * is not used, so any control can share it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tjerkw.slideexpandable.sample.playbackActivity;
import com.tjerkw.slideexpandable.sample.playlistReorder;

/**
 * opens the playlist reorder screen
 */
public final class OpenPlaylistReorderListener implements
        View.OnClickListener {

    final playbackActivity activity;

    public OpenPlaylistReorderListener(playbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, playlistReorder.class));
    }
}
