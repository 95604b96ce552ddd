/*
 * Closes the editor activity when its view is clicked and plays the back enter and exit
 * animations; the transition override comes right after finish so it applies to this close.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.R;
import com.tjerkw.slideexpandable.sample.mp3trimmer.AudioEditor;

public final class ExitClickListener implements View.OnClickListener {
    final AudioEditor editor;

	public ExitClickListener(AudioEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(final View v) {
		editor.finish();
		editor.overridePendingTransition(R.anim.back_enter,R.anim.back_exit);
	}
}
