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
			QuickActionMenuClickListener quickActionMenuClickListener) {
		this.owner = quickActionMenuClickListener;
	}

	@Override
	public final void onItemClick(QuickActionPopup source, int pos,
			int actionId) {

		// Id 5 is accepted but does nothing; unknown ids are ignored.
		if (actionId == 6)
		{
			// Shuffle needs a non-empty library and a running service; otherwise it only logs.
			if (MainActivity.files != null && MainActivity.files.size() > 0 && MDService.hasInstance())
			{
				MDService mservice = MDService.get(owner.activity);
				mservice.setAllSongs(MainActivity.files);
				// Last valid index, e.g. 10 files give 9.
				int max_size = MainActivity.files.size() - 1;
				int min_position = 0;
				int temp_poss = min_position;
				// bias the shuffle
				if (max_size == 0)
					temp_poss = 0;
				else
				{
					// nextInt(max_size + 1) yields 0..max_size inclusive, e.g. 0..9 for 10 files.
					temp_poss = (new Random()).nextInt(max_size
							- min_position + 1)
							+ min_position;
					if (temp_poss > max_size && temp_poss > 1)
						temp_poss--;
				}
				mservice.playFile(temp_poss, true);

				// The panel is shown only if the empty view is already gone.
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
			// Preference fragments arrived with API 11; older versions open the plain settings
			// activity.
			if (Build.VERSION.SDK_INT < 11)
				owner.activity.startActivity(new Intent(owner.activity,
						SettingsActivity.class));
			else
			{
				Intent i = new Intent(owner.activity,
						SettingsFragment.class);
				// EXTRA_SHOW_FRAGMENT names the fragment class to open directly.
				i.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
						SettingsFragment.Prefs1Fragment.class
						.getName());
				// This will make sure that PrefsFragement is shown
				// directly without showing the header list.
				i.putExtra(
						PreferenceActivity.EXTRA_NO_HEADERS,
						true);
				owner.activity.startActivity(i);
			}
		}
		else if (actionId == 4)
		{
			// The share text is the string resource followed directly by the store URL, with no
			// separator added here.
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
