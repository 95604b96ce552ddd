/*
 * Opens the full playback screen when the playback panel is clicked. It does so only if the
 * service reports a current song position other than -1; otherwise the click does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.playbackActivity;

public final class OpenPlaybackClickListener implements
		View.OnClickListener {

	final MainActivity activity;

	public OpenPlaybackClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// do something when the user clicks playback panel
		if (MDService.get(activity).get_currentsong_position() != -1)
			activity.startActivity(new Intent(activity,
					playbackActivity.class));
	}

}
