package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.player_openwith;

/**
 * Pauses or resumes the opened file; before it is prepared there is nothing to toggle.
 */
public final class OpenWithPlayPauseClickListener implements View.OnClickListener {
    final player_openwith player;

    public OpenWithPlayPauseClickListener(player_openwith player) {
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        // Taps before the file is prepared do nothing, and the button is not refreshed.
        if (!player_openwith.getPlayer(player).isPrepared()) {
            return;
        }
        if (player_openwith.getPlayer(player).isPlaying()) {
            player_openwith.getPlayer(player).pause();
        } else {
            player_openwith.resumePlayback(player);
        }
        // This runs after either branch, so the button matches the new playing state.
        player_openwith.refreshPlayButton(player);
    }
}
