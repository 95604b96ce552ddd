/*
 * Forwards a click on its view to the editor's static action handler, passing along the editor it
 * was built with.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

public final class ActionClickListener implements View.OnClickListener {
    final AudioEditor editor;

    public ActionClickListener(AudioEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(View v) {
        AudioEditor.handleActionClick(editor);
	}
}
