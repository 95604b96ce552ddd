/*
 * Reveals the activity's ad view once an ad finishes loading; if the activity has no ad view,
 * nothing happens.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.tjerkw.slideexpandable.sample.MainActivity;

public final class MainAdLoadedListener extends AdListener {

	final MainActivity activity;
	
	public MainAdLoadedListener(MainActivity activity) {
			this.activity = activity;
	}

	@Override
	public final void onAdLoaded() {
		if (MainActivity.getAdView(activity) != null)
			MainActivity.getAdView(activity).setVisibility(View.VISIBLE);
		}
}
