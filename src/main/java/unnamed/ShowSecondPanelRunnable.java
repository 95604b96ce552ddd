/*
 * When run, prepares the editor's second panel and then makes it visible, in that order.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

public final class ShowSecondPanelRunnable implements Runnable {
    final AudioEditor editor;

	public ShowSecondPanelRunnable(AudioEditor audioEditor) {
		this.editor = audioEditor;
	}

	@Override
	public final void run() {
        AudioEditor.prepareSecondPanel(editor);
        AudioEditor.getSecondPanel(editor).setVisibility(View.VISIBLE);
	}
}
