/*
 * Reacts to audio-focus changes for player_openwith's media player. It pauses on a loss and
 * resumes on a gain only when the pause came from a transient loss. The player's resume-on-focus
 * flag carries that decision between calls: a transient loss sets it if music was playing, a
 * permanent loss clears it, and a gain consumes it. With no media player the listener gives focus
 * back. After every change that has a player, the play button is refreshed.
 */
package unnamed;

import android.media.AudioManager;

import com.tjerkw.slideexpandable.sample.player_openwith;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final player_openwith player;

    public AudioFocusListener(player_openwith player) {
        this.player = player;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        if (player_openwith.getPlayer(player) == null) {
            player_openwith.getAudioManager(player).abandonAudioFocus(this);
        }
        else {
            switch (focusChange) {
                // Resume playback
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (player_openwith.isResumeOnFocus(player)) {
                        // The flag is cleared before resuming, so a second gain does not resume
                        // again.
                        player_openwith.setResumeOnFocus(player,false);
                        player_openwith.resumePlayback(player);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    break;
                // Lost focus for an unbounded amount of time: pause playback
                // and don't resume when focus comes back
                case AudioManager.AUDIOFOCUS_LOSS:
                    player_openwith.setResumeOnFocus(player, false);
                    player_openwith.getPlayer(player).pause();
                    break;
                // Lost focus for a short time: pause playback and resume
                // when focus comes back
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Ducking is handled like a transient loss: playback pauses instead of lowering
                // the volume.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // If playback was already paused, the flag is left unchanged, so a pause the
                    // user made is not undone when focus returns.
                    if (player_openwith.getPlayer(player).isPlaying()) {
                        player_openwith.setResumeOnFocus(player, true);
                        player_openwith.getPlayer(player).pause();
                    }
                    break;
            }
            player_openwith.refreshPlayButton(player);
        }
    }
}
