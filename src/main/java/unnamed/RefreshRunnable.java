/*
 * Calls the editor's static refresh helper whenever the runnable is run, for example when posted
 * to a handler.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

public final class RefreshRunnable implements Runnable {
	final AudioEditor editor;

	public RefreshRunnable(AudioEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void run() {
		AudioEditor.refresh(editor);
	}
}
