/*
 * Posted by the analysis thread after a readable file has loaded; it finishes opening the sound
 * file on the handler's thread.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

final class ResumeRunnable implements Runnable {
	final AnalyzeThread thread;

	ResumeRunnable(AnalyzeThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		AudioEditor.finishOpeningSoundFile(thread.editor);
	}
}
