package unnamed;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.adapters.adapter_list_details;
import com.tjerkw.slideexpandable.sample.fragment_album;
import com.tjerkw.slideexpandable.sample.fragment_artist;
import com.tjerkw.slideexpandable.sample.fragment_files;
import com.tjerkw.slideexpandable.sample.fragment_track;

import java.util.List;

final class LibrarySearchTextWatcher implements TextWatcher {

	/**
	 * Holds the load task, not an activity; the activity is reached as activity.activity.
	 */
	final SongLoadTask activity;

	LibrarySearchTextWatcher(SongLoadTask songLoadTask) {
		this.activity = songLoadTask;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// do something when the datasource you're filtering on gets changed

		if (MainActivity.getViewPager(activity.activity) != null)
		{
			// A visible pager filters the current page's fragment; otherwise the song list adapter
			// is filtered.
			if (MainActivity.getViewPager(activity.activity).getVisibility() == View.VISIBLE)
				// check if the pager is currently the visible view
			{
				// get the list of fragments
				List<Fragment> AllFragments = activity.activity.getSupportFragmentManager()
						.getFragments();

				// The pager's current item index is used directly as an index into the fragment
				// manager's list.
				Fragment tempContainer = AllFragments.get(MainActivity.getViewPager(activity.activity)
						.getCurrentItem());

				if (tempContainer != null)
				{
					// Only a visible fragment of one of these four types is filtered; any other
					// page ignores the text.
					if (tempContainer.isVisible()
							&& tempContainer instanceof fragment_album)
						((fragment_album) tempContainer).filter(s);
					else if (tempContainer.isVisible()
							&& tempContainer instanceof fragment_artist)
						((fragment_artist) tempContainer).filter(s);
					else if (tempContainer.isVisible()
							&& tempContainer instanceof fragment_files)
						((fragment_files) tempContainer).filter(s);
					else if (tempContainer.isVisible()
							&& tempContainer instanceof fragment_track)
						((fragment_track) tempContainer).filter(s);
				}

			}
			else
			// the song list is visible
			{
				// filter the adapter
				((adapter_list_details) MainActivity.getSongList(activity.activity).getAdapter()).getFilter().filter(s);

			}
		}
	}

	/**
	 * Filtering runs in onTextChanged alone.
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}
}
