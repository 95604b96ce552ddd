/*
 * Filters the song list as the user types. Only onTextChanged acts: it passes the current text to
 * the all-songs fragment when that fragment is the visible pager page.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tjerkw.slideexpandable.sample.fusion.fragment_all_songs;
import com.tjerkw.slideexpandable.sample.fusion.fusionmaker;

import java.util.List;

public final class SearchTextWatcher implements TextWatcher {
    final fusionmaker activity;

	public SearchTextWatcher(fusionmaker activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(final Editable s) {
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		System.out.println("filter starting");
		// Nothing is filtered while the view pager is not visible.
		if (fusionmaker.getViewPager(activity).getVisibility() == View.VISIBLE) {
			final List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
			// The pager's current position is used as an index into the fragment manager's list,
			// e.g. position 1 selects the second fragment in that list.
			final int currentItem = fusionmaker.getViewPager(activity).getCurrentItem();
			final Fragment fragment = fragments.get(currentItem);
			// The filter is applied only to a fragment_all_songs page that is currently visible;
			// any other page is skipped.
			if (fragment.isVisible()&& fragment instanceof fragment_all_songs) {
				final fragment_all_songs allSongsFragment = (fragment_all_songs) fragment;
				allSongsFragment.filter(s);
			}
		}
	}
}
