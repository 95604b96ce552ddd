/*
 * MediaPlayer that remembers whether it has finished preparing and forwards its prepared, error
 * and completion events to a player_openwith. setPlayer must run before prepareSource, because the
 * data source uses that player as its Context and onPrepared calls it. Preparation is
 * asynchronous, so isPrepared stays false until onPrepared has run.
 */
package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;

import com.tjerkw.slideexpandable.sample.player_openwith;

import java.io.IOException;

public final class StreamMediaPlayer extends MediaPlayer implements MediaPlayer.OnPreparedListener {
    boolean prepared = false;
    player_openwith player;

    private StreamMediaPlayer() {
    }

    /**
     * The byte argument is never read; it only exposes the private constructor.
     */
    public StreamMediaPlayer(byte ignored) {
        this();
    }

    public final void setPlayer(player_openwith player) {
        this.player = player;
        setOnPreparedListener(this);
        setOnErrorListener(this.player);
        setOnCompletionListener(this.player);
    }

    public final void prepareSource(Uri uri) throws IOException{
        setDataSource(player,uri);
        prepareAsync();
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        player.onPrepared(mediaPlayer);
    }

    public final boolean isPrepared() {
        return prepared;
    }
}
