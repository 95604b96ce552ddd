package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.quickaction.QuickActionItem;
import com.tjerkw.slideexpandable.sample.quickaction.QuickActionPopup;

/**
 * Builds a fresh popup, items and listener on every click.
 */
public final class QuickActionMenuClickListener implements
		View.OnClickListener {

	final MainActivity activity;

	public QuickActionMenuClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// here we will add menu items for quick action
		// Create ActionItem with title and icon

		// the equalizer item is created but not added to the popup
		QuickActionItem equalizer = new QuickActionItem(
				2, activity.getResources()
						.getString(R.string.equalizer), activity
						.getResources().getDrawable(R.drawable.eq_icon));

		// Action ids must match QuickActionItemClickListener: 6 shuffle, 3 settings, 4 share, 2
		// equalizer.
		QuickActionItem shuffle = new QuickActionItem(
				6, activity.getResources()
						.getString(R.string.shuffle_all), activity
						.getResources().getDrawable(R.drawable.shuffle));
		QuickActionItem setting = new QuickActionItem(
				3, activity
						.getResources().getString(R.string.settings),
				activity.getResources()
						.getDrawable(R.drawable.ic_settings_applications));
		QuickActionItem share = new QuickActionItem(
				4, activity
						.getResources().getString(R.string.share_app),
				activity.getResources()
						.getDrawable(R.drawable.ic_shareapp));

		// create QuickAction
		QuickActionPopup quickaction = new QuickActionPopup(activity, 1);
		quickaction.addActionItem(shuffle);
		quickaction.addActionItem(share);
		quickaction.addActionItem(setting);

		// set listener for action item clicked
		quickaction.setOnActionItemClickListener(new QuickActionItemClickListener(this));

		// The popup is shown against the clicked view.
		quickaction.show(v);
	}

}
