/*
 * Seek-bar handler for player_openwith. While a finger is on the bar it raises the seeking flag,
 * which ProgressUpdater checks so it does not move the bar under the user. Each touch-driven
 * change seeks the media player at once.
 */
package unnamed;

import android.widget.SeekBar;

import com.tjerkw.slideexpandable.sample.player_openwith;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final player_openwith player;

    public SeekBarListener(player_openwith player) {
        this.player=player;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar sb) {
        player_openwith.setSeeking(player,true);
    }

    @Override
    public final void onProgressChanged(SeekBar sb, int newPosition,
                                        boolean fromTouch) {
        // only seek on user changes and when there is a player
        if (!fromTouch || player_openwith.getPlayer(player) == null) {
            return;
        }
        player_openwith.getPlayer(player).seekTo(newPosition);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar sb) {
        player_openwith.setSeeking(player,false);
    }
}
