/*
 * Ad callback for the playlistReorder screen. When an ad finishes loading, it makes the ad view
 * visible, and skips that step if there is no ad view. Other ad events keep AdListener's default
 * behaviour.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.tjerkw.slideexpandable.sample.playlistReorder;

public final class PlaylistAdLoadedListener extends AdListener {

    final playlistReorder reorder;

    public PlaylistAdLoadedListener(playlistReorder reorder) {
        super();
        this.reorder=reorder;
    }

    @Override
    public final void onAdLoaded() {
        if (playlistReorder.getAdView(reorder) != null) {
            playlistReorder.getAdView(reorder).setVisibility(View.VISIBLE);
        }
    }
}
