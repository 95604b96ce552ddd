/*
 * Handles the rating dialog's don't-show-again button by storing the dontshowagain_new flag as
 * true and then dismissing the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.tjerkw.slideexpandable.sample.MainActivity;

public final class DontShowAgainClickListener implements View.OnClickListener {

	final MainActivity activity;

	public DontShowAgainClickListener(MainActivity activity,
			SharedPreferences.Editor editor, Dialog dialog) {
		this.activity = activity;
		this.editor = editor;
		this.dialog = dialog;
	}

	private final SharedPreferences.Editor editor;
	private final Dialog dialog;

	@Override
	public final void onClick(View v) {
		// A null editor only skips the preference write; the dialog is still dismissed.
		if (editor != null) {
			// Remember not to show the rating dialog again
			editor.putBoolean("dontshowagain_new", true);
			// commit writes synchronously, so the flag is stored before the dialog closes.
			editor.commit();
		}
		dialog.dismiss();
	}

}
