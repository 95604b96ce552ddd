package unnamed;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

/**
 * Shows only the generic load error string; the caught exception is not displayed.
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
		final String message = thread.editor.getResources().getString(2131165272);
		final Exception error = exception;
		AudioEditor.showErrorMessage(message);
	}
}
