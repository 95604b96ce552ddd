/*
 * Makes the equalizer screen's ad view visible once the Mobile Ads SDK reports that an ad has
 * loaded.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.tjerkw.slideexpandable.sample.equalizer.EQActivity;

public final class AdLoadedListener extends AdListener {
    final EQActivity activity;

    public AdLoadedListener(EQActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the ad view only once an ad has loaded.
     */
    public final void onAdLoaded() {
        // The null check skips screens with no ad view, and the view is looked up again for the
        // visibility change.
        if (EQActivity.getAdView(activity) != null) {
            EQActivity.getAdView(activity).setVisibility(View.VISIBLE);
        }
    }
}
