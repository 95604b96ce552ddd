/*
 * Ad callback for player_openwith. When an ad finishes loading, it makes the ad view visible, and
 * skips that step if the activity has no ad view. Other ad events keep AdListener's default
 * behaviour.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.tjerkw.slideexpandable.sample.player_openwith;

public final class OpenWithAdLoadedListener extends AdListener {
    final player_openwith player;

    public OpenWithAdLoadedListener(player_openwith player) {
        super();
        this.player = player;
    }

    @Override
    public final void onAdLoaded() {
        if (player_openwith.getAdView(player) != null) {
            player_openwith.getAdView(player).setVisibility(View.VISIBLE);
        }
    }
}
