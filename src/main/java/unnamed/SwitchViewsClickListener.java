/*
 * Switches the bottom area back to the empty view: each click hides the playback panel and shows
 * the empty view, whatever their prior state.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.MainActivity;

public final class SwitchViewsClickListener implements View.OnClickListener {

	final MainActivity activity;

	public SwitchViewsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MainActivity.getPlaybackPanel(activity).setVisibility(View.GONE);
		MainActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
	}
}
