/*
 * Cancel button of the set-as-ringtone confirmation: pressing it only cancels that dialog, which
 * holds its menu listener.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelRingtoneDialogListener implements DialogInterface.OnClickListener {
	final TrackMenuActionListener owner;
	
	CancelRingtoneDialogListener(TrackMenuActionListener owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
