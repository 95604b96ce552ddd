/*
 * Opens MainActivity from the playback screen and finishes the playback activity, so it does not
 * stay on the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.playbackActivity;

public final class BackToMainListener implements View.OnClickListener {
    final playbackActivity activity;

    public BackToMainListener(playbackActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
    }
}
