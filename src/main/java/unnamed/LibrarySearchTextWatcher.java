/*
 * Applies each change of the search text as a filter on whichever library view is showing. It
 * reaches the activity through the SongLoadTask that created it. When the view pager is visible,
 * it takes the fragment at the pager's current index from the fragment manager. If that fragment
 * is a visible album, artist, files or track fragment, it calls filter on it. Otherwise it filters
 * the song list's adapter_list_details adapter.
 */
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
	 * The load task; the activity is reached as task.activity.
	 */
	final SongLoadTask task;

	LibrarySearchTextWatcher(SongLoadTask task) {
		this.task = task;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// do something when the datasource you're filtering on gets changed

		if (MainActivity.getViewPager(task.activity) != null)
		{
			if (MainActivity.getViewPager(task.activity).getVisibility() == View.VISIBLE)
				// check if the pager is currently the visible view
			{
				// get the list of fragments
				List<Fragment> fragments = task.activity.getSupportFragmentManager()
						.getFragments();

				// The lookup by pager index relies on the fragment manager's list order matching
				// the pager's page order.
				Fragment currentFragment = fragments.get(MainActivity.getViewPager(task.activity)
						.getCurrentItem());

				// A null entry, a hidden fragment or a fragment of another type leaves the text
				// unfiltered.
				if (currentFragment != null)
				{
					if (currentFragment.isVisible()
							&& currentFragment instanceof fragment_album)
						((fragment_album) currentFragment).filter(s);
					else if (currentFragment.isVisible()
							&& currentFragment instanceof fragment_artist)
						((fragment_artist) currentFragment).filter(s);
					else if (currentFragment.isVisible()
							&& currentFragment instanceof fragment_files)
						((fragment_files) currentFragment).filter(s);
					else if (currentFragment.isVisible()
							&& currentFragment instanceof fragment_track)
						((fragment_track) currentFragment).filter(s);
				}

			}
			else
			// the song list is visible
			{
				// filter the adapter
				((adapter_list_details) MainActivity.getSongList(task.activity).getAdapter()).getFilter().filter(s);

			}
		}
	}

	/**
	 * Only onTextChanged reacts; the other two callbacks are empty.
	 */
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}
}
