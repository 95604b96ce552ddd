/*
 * Click handler that opens the equalizer screen EQActivity from the playback activity. The clicked
 * view is not used, so any control can share it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tjerkw.slideexpandable.sample.equalizer.EQActivity;
import com.tjerkw.slideexpandable.sample.playbackActivity;

/**
 * clicklistner to open the equalizer
 */
public final class OpenEqualizerListener implements View.OnClickListener {

    final playbackActivity activity;

    public OpenEqualizerListener(playbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, EQActivity.class));
    }
}
