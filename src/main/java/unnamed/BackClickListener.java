/*
 * Closes the fusion activity when its view is clicked and plays the back enter and exit
 * animations; the transition override comes right after finish so it applies to this close.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.fusion.fusionmaker;

public final class BackClickListener implements View.OnClickListener {
    final fusionmaker activity;

	public BackClickListener(fusionmaker activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
	}
}
