/*
 * Shows the save thread's error message through the editor's error helper. The exception is stored
 * with it, but only the message is displayed.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

final class ShowSaveErrorRunnable implements Runnable {
    private final CharSequence message;
	private final Exception error;
	final SaveThread task;

	ShowSaveErrorRunnable(SaveThread task, CharSequence message, Exception error) {
		this.task = task;
		this.message = message;
		this.error = error;
	}

	@Override
	public final void run() {
		final AudioEditor audioEditor = task.editor;
		AudioEditor.showErrorMessage(audioEditor, message);
	}
}
