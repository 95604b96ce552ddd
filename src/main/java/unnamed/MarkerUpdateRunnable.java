/*
 * Timer step that redraws the start and end markers only when their positions differ from the ones
 * last displayed.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

public final class MarkerUpdateRunnable implements Runnable {
    final AudioEditor editor;

    public MarkerUpdateRunnable(AudioEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void run() {
		if (AudioEditor.getStartPos(editor) != AudioEditor.getLastDisplayedStartPos(editor)) {
			AudioEditor.displayStartPos(editor, AudioEditor.getStartPos(editor));
		}
		if (AudioEditor.getEndPos(editor) != AudioEditor.getLastDisplayedEndPos(editor)) {
			AudioEditor.displayEndPos(editor, AudioEditor.getEndPos(editor));
		}
		// Queues the editor's timer runnable again after 100 ms, which keeps this check repeating.
		AudioEditor.getHandler(editor).postDelayed(AudioEditor.getTimerRunnable(editor), 100L);
	}
}
