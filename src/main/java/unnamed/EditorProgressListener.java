/*
 * Receives decode progress as a fraction from 0 to 1 and moves the editor's progress dialog to
 * match, at most once every 100 ms.
 */
package unnamed;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

import mp3player.mp3studio.fusion.AudioAnalizer.ProgressListener;

public final class EditorProgressListener implements ProgressListener {
    final AudioEditor editor;

	public EditorProgressListener(AudioEditor editor) {
		this.editor = editor;
	}

	@Override
	public final boolean reportProgress(double fractionComplete) {
        final long now=System.currentTimeMillis();
        // Calls at 50 and 130 ms after the last update only move the bar at 130 ms; a fraction of
        // 0.25 with a max of 100 sets it to 25.
        if (now - AudioEditor.getLoadingLastUpdateTime(editor) > 100) {
            AudioEditor.getProgressDialog(editor).setProgress((int)(AudioEditor.getProgressDialog(editor).getMax() * fractionComplete));
            AudioEditor.setLoadingLastUpdateTime(editor, now);
        }
        // The editor's keep-going flag is returned on every call, including throttled ones.
        return AudioEditor.isLoadingKeepGoing(editor);
	}
}
