/*
 * Click handler that closes the player_openwith screen by finishing that activity, whichever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.player_openwith;

public final class CloseClickListener implements View.OnClickListener {
    final player_openwith player;

    public CloseClickListener(player_openwith player) {
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        player.finish();
    }
}
