package unnamed;

import android.media.MediaPlayer;

import com.tjerkw.slideexpandable.sample.MDService;

/**
 * After a service restart, moves the prepared song to the saved position without starting it.
 */
public final class PlaybackRestoreListener implements MediaPlayer.OnPreparedListener {
    final MDService service;
    final int seekpos;

    public PlaybackRestoreListener(MDService service, int seekpos) {
        this.service = service;
        this.seekpos = seekpos;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // This only seeks and never calls start(), so playback waits. seekpos is in milliseconds.
        mp.seekTo(seekpos);
    }
}
