/*
 * Passes the end of media playback to the editor's static completion handler; the method is
 * synchronized on this listener, so overlapping calls run one at a time.
 */
package unnamed;

import android.media.MediaPlayer;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioEditor editor;

    public PlaybackCompletionListener(AudioEditor editor) {
		this.editor = editor;
	}

	@Override
	public final synchronized void onCompletion(MediaPlayer mp) {
        AudioEditor.handlePlaybackComplete(editor);
	}
}
