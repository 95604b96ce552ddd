package unnamed;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

/**
 * Puts the caught exception in the info text and shows the generic load error string.
 */
final class ShowExceptionRunnable implements Runnable {
	private final Exception exception;
	final AnalyzeThread thread;

	ShowExceptionRunnable(AnalyzeThread thread, Exception exception) {
		this.thread = thread;
		this.exception = exception;
	}

	@Override
	public final void run() {
		final AudioEditor audioEditor = thread.editor;
		final String message = thread.editor.getResources().getString(R.string.editor_cannot_read);
		AudioEditor.getInfoText(audioEditor).setText(exception.toString());
		AudioEditor.showErrorMessage(audioEditor, message);
	}
}
