package unnamed;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.tjerkw.slideexpandable.sample.MDService;
import com.tjerkw.slideexpandable.sample.common_class;

/**
 * Runs once the song loaded by playFile is prepared: starts it when replay is set, saves the
 * position and tells every screen that the song changed.
 */
public final class PlayOnPreparedListener implements MediaPlayer.OnPreparedListener {
    final MDService service;
    final Boolean replay;

    public PlayOnPreparedListener(MDService service, Boolean replay) {
        this.service = service;
        this.replay = replay;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // replay is unboxed here, so a null value throws. Without replay the song is only
        // prepared: no playback, notification update or PLAY broadcast.
        if (replay) {
            service.play();
            service.update_notification();
            service.sendBroadcast(new Intent().setAction("com.tjerkw.slideexpandable.sample.action.PLAY"));
        }
        // The state is saved and SONG_CHANGED is sent in both cases, with the path taken from
        // common_class.currentsongpath.
        MDService.saveStateOf(service);
        Bundle bundle = new Bundle();
        bundle.putString("path", common_class.currentsongpath);
        service.broadcastIntent("com.tjerkw.slideexpandable.sample.action.SONG_CHANGED", bundle);
    }
}
