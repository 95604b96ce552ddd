package unnamed;

import android.content.DialogInterface;

/**
 * Only closes the dialog; the temporary merged file and song selections are kept.
 */
final class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final MergeTask task;

	CancelDialogListener2(MergeTask task) {
		this.task = task;
	}

	/** calls when we cancel the operation */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
