/*
 * Runs the seek test on a worker thread and stores its result in the editor. It then builds a
 * media player for the editor's file on the music stream and prepares it.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;
import com.tjerkw.slideexpandable.sample.mp3trimmer.ErrorTest;

import java.io.IOException;

public final class SeekTestThread extends Thread {
    final AudioEditor editor;

	public SeekTestThread(AudioEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void run() {
	    // The seek test reads and writes through the activity's private preferences.
	    AudioEditor.setSeekTestResult(editor, ErrorTest.runSeekTest(editor.getPreferences(Context.MODE_PRIVATE)));
	    System.out.println("Seek test done, creating media player.");
	    MediaPlayer player = new MediaPlayer();
	    try {
	        player.setDataSource(AudioEditor.getFile(editor).getAbsolutePath());
	        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
	        // prepare is synchronous and blocks this worker thread until the file is ready.
	        player.prepare();
	        // The player is handed to the editor only after it has prepared; after an I/O failure
	        // it is released and never stored.
	        AudioEditor.setPlayer(editor, player);
	    } catch (final IOException e) {
	        player.release();
            // The error is shown by posting to the editor's handler rather than from this thread.
            final ShowErrorRunnable showError = new ShowErrorRunnable(SeekTestThread.this, e);
            AudioEditor.getHandler(editor).post(showError);
	    }
	}
}
