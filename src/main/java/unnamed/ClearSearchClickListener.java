package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.MainActivity;

public final class ClearSearchClickListener implements View.OnClickListener {

	final MainActivity activity;

	public ClearSearchClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (MainActivity.getSearchBox(activity) != null)
			// if the search textbox is not null then clear the search
		{
			// Setting the text fires the search watcher, which refilters with an empty query.
			MainActivity.getSearchBox(activity).setText("");
		}

		// hide the keyboard
		MainActivity.hideKeyboard(activity);

		// With no current song, the panel and empty view keep their present visibility.
		if (MDService.get(activity).get_currentsong() != null)
		// if there's a current song, display the quick controls panel again
		{
			MainActivity.getPlaybackPanel(activity).setVisibility(View.VISIBLE);
			MainActivity.getEmptyView(activity).setVisibility(View.GONE);
		}
	}
}
