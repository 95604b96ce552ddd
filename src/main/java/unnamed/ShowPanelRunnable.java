/*
 * When run, prepares the editor's first panel and then makes it visible, in that order.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

public final class ShowPanelRunnable implements Runnable {
    final AudioEditor editor;

	public ShowPanelRunnable(AudioEditor audioEditor) {
		this.editor = audioEditor;
	}

	@Override
	public final void run() {
		      AudioEditor.prepareFirstPanel(editor);
	          AudioEditor.getFirstPanel(editor).setVisibility(View.VISIBLE);
	}
}
