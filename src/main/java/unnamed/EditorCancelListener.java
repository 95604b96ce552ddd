/*
 * Turns the cancelling of a dialog into a call to the editor's static cancelLoading helper,
 * passing the editor captured at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

public final class EditorCancelListener implements DialogInterface.OnCancelListener {
    final AudioEditor editor;

	public EditorCancelListener(AudioEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
        AudioEditor.cancelLoading(editor);
	}
}
