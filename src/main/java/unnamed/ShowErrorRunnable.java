/*
 * Posted when the media player cannot be prepared. It shows the generic cannot-read message
 * through the editor's error helper and does not show the exception's text.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

import java.io.IOException;

final class ShowErrorRunnable implements Runnable {
    private final IOException exception;
	final SeekTestThread thread;

	ShowErrorRunnable(SeekTestThread thread, IOException exception) {
		this.thread = thread;
		this.exception = exception;
	}

	@Override
	public final void run() {
		final AudioEditor audioEditor = thread.editor;
		final String message = thread.editor.getResources().getString(R.string.editor_cannot_read);
        AudioEditor.showErrorMessage(audioEditor, message);
	}
}
