package unnamed;

import android.content.DialogInterface;

/**
 * The Class DeleteConfirmCancelListener.
 */
final class DeleteConfirmCancelListener implements
DialogInterface.OnClickListener {

	/**
	 * Handles the confirmation dialog's cancel button by closing it, so nothing is deleted.
	 */
	final SongOptionsActionHandler owner;
	/**
	 * Instantiates a new delete confirm cancel listener.
	 */
	DeleteConfirmCancelListener(final SongOptionsActionHandler owner) {
		this.owner = owner;
	}

	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content
	 *      .DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

		dialog.cancel();

	}

}
