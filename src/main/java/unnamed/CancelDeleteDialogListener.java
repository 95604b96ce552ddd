/*
 * Cancel button of the track delete confirmation: it only cancels that dialog and keeps its menu
 * listener.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDeleteDialogListener implements DialogInterface.OnClickListener {
	final TrackMenuActionListener owner;
	
	CancelDeleteDialogListener(TrackMenuActionListener owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
