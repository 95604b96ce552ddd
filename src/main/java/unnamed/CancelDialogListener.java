/*
 * Dialog button handler that only cancels the dialog, leaving the song and lists untouched.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDialogListener
	implements android.content.DialogInterface.OnClickListener
{

	final SongActionsPopup popup;

	CancelDialogListener(SongActionsPopup songactionspopup)
	{
		popup = songactionspopup;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
