/*
 * Handles the rating dialog's later button. It sets the shared common_class.showedrating flag
 * without writing any preference, then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.tjerkw.slideexpandable.sample.MainActivity;
import com.tjerkw.slideexpandable.sample.common_class;

public final class RatingLaterClickListener implements View.OnClickListener {

	final MainActivity activity;

	public RatingLaterClickListener(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	private final Dialog dialog;

	@Override
	public final void onClick(View v) {

		common_class.showedrating = true;
		dialog.dismiss();
	}

}
