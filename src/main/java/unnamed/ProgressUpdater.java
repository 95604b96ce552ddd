/*
 * Repeating task that moves player_openwith's seek bar to the media player's current position
 * about every 200 milliseconds. The bar is left alone while the user drags it, when there is no
 * player, or while the duration is 0. The task reposts itself in each of these cases.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.player_openwith;

public final class ProgressUpdater implements Runnable {
    final player_openwith player;

    public ProgressUpdater(player_openwith player) {
        this.player=player;
    }

    @Override
    public final void run() {
        if ((player_openwith.getPlayer(player) != null) && !player_openwith.isSeeking(player) && player_openwith.getDuration(player) != 0) {
            int curr = player_openwith.getPlayer(player).getCurrentPosition();
            int duration = player_openwith.getDuration(player);
            // The position is in milliseconds, so the bar's range must use the same unit.
            player_openwith.getSeekBar(player).setProgress(player_openwith.getPlayer(player).getCurrentPosition());
        }
        // reschedule the next progress update
        player_openwith.getHandler(player).removeCallbacksAndMessages(null);
        // The queue was cleared just before this, so only this newly posted update is pending,
        // even if run had been queued more than once.
        player_openwith.getHandler(player).postDelayed(new ProgressUpdater(player), 200);
    }
}
