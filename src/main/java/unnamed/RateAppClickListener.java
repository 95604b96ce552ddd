/*
 * Handles the rating dialog's rate button. It sets the dontshowagain_new flag when an editor was
 * given, opens the app's store page through a market URI built from the package name, and
 * dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.tjerkw.slideexpandable.sample.MainActivity;

public final class RateAppClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	public RateAppClickListener(MainActivity activity, SharedPreferences.Editor editor, Dialog dialog) {
		this.activity = activity;
		this.editor = editor;
		this.dialog = dialog;
	}

	private final SharedPreferences.Editor editor;
	private final Dialog dialog;

	@Override
	public final void onClick(View view) {
		// A null editor only skips saving the flag.
		if (editor != null) {
			// Remember not to show the rating dialog again
			editor.putBoolean("dontshowagain_new", true);
			editor.commit();
		}

		// Open the app's store page
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));

		dialog.dismiss();
	}

}
