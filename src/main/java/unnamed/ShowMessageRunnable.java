/*
 * Shows an error message built beforehand through the editor's error helper; the analysis thread
 * posts it when a file cannot be read.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

final class ShowMessageRunnable implements Runnable {
	private final String message;
	final AnalyzeThread thread;

	ShowMessageRunnable(AnalyzeThread thread, String message) {
		this.thread = thread;
		this.message = message;
	}

	@Override
	public final void run() {
		final AudioEditor audioEditor = thread.editor;
		AudioEditor.showErrorMessage(audioEditor, message);
	}
}
