/*
 * Carries out the choice made in the quick-action popup built by QuickActionMenuClickListener,
 * using that listener's activity. The action id picks the work. 6 queues the whole library from
 * MainActivity.files and plays a random track, 2 opens the equalizer, and 3 opens settings. 4
 * starts a text share of the app's store page, and 5 does nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceActivity;
import android.view.View;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.SettingsActivity;
import com.tjerkw.slideexpandable.sample.SettingsFragment;
import com.tjerkw.slideexpandable.sample.equalizer.EQActivity;
import com.tjerkw.slideexpandable.sample.quickaction.QuickActionPopup;

import java.util.Random;

final class QuickActionItemClickListener implements QuickActionPopup.OnActionItemClickListener {

	final QuickActionMenuClickListener owner;

	QuickActionItemClickListener(
			QuickActionMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(QuickActionPopup source, int position,
			int actionId) {

		if (actionId == 6)
		{
			// Shuffle needs a non-empty library and a running service; otherwise it only logs.
			if (MainActivity.files != null && MainActivity.files.size() > 0 && MDService.hasInstance())
			{
				MDService service = MDService.get(owner.activity);
				// The queue is set before playFile so that the random index refers to
				// MainActivity.files.
				service.setAllSongs(MainActivity.files);
				int maxIndex = MainActivity.files.size() - 1;
				int minIndex = 0;
				int randomIndex = minIndex;
				// bias the shuffle
				if (maxIndex == 0)
					randomIndex = 0;
				else
				{
					// nextInt(maxIndex + 1) yields 0..maxIndex inclusive, e.g. 0..9 for 10 files.
					randomIndex = (new Random()).nextInt(maxIndex
							- minIndex + 1)
							+ minIndex;
					if (randomIndex > maxIndex && randomIndex > 1)
						randomIndex--;
				}
				// With one file maxIndex is 0 and index 0 plays; with 10 files any index from 0 to
				// 9 can play.
				service.playFile(randomIndex, true);

				// The panel is shown only when the empty view is already gone.
				if (MainActivity.getEmptyView(owner.activity).getVisibility() == View.GONE)
					MainActivity.getPlaybackPanel(owner.activity).setVisibility(View.VISIBLE);
			}
			else
				System.out.println("files null");
		}
		else if (actionId == 5)
		{

		}
		else if (actionId == 2)
		{
			owner.activity.startActivity(new Intent(owner.activity,
					EQActivity.class));
		}
		else if (actionId == 3)
		{
			System.out.println("build version is "
					+ Build.VERSION.SDK_INT);
			// Below API 11 the plain SettingsActivity opens; from 11 on, the SettingsFragment
			// activity opens straight on Prefs1Fragment.
			if (Build.VERSION.SDK_INT < 11)
				owner.activity.startActivity(new Intent(owner.activity,
						SettingsActivity.class));
			else
			{
				Intent settings = new Intent(owner.activity,
						SettingsFragment.class);
				settings.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
						SettingsFragment.Prefs1Fragment.class
						.getName());
				// This will make sure that PrefsFragement is shown
				// directly without showing the header list.
				settings.putExtra(
						PreferenceActivity.EXTRA_NO_HEADERS,
						true);
				owner.activity.startActivity(settings);
			}
		}
		else if (actionId == 4)
		{
			// The share text is the sharable_message string followed by a store link built from
			// this app's package name.
			Intent shareIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");

			// Here you have to share the url of your application on the
			// Android Market.

			shareIntent
			.putExtra(
					android.content.Intent.EXTRA_TEXT,
					owner.activity
					.getResources()
					.getString(
							R.string.sharable_message)
							+ "https://play.google.com/store/apps/details?id="
							+ owner.activity.getPackageName());

			owner.activity.startActivity(shareIntent);
		}
	}

}
