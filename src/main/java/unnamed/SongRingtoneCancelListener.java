/*
 * Closes the ringtone confirmation dialog by cancelling it when Cancel is pressed. The stored
 * handler is not used, so no ringtone change is made.
 */
package unnamed;

import android.content.DialogInterface;

	/**
	 * The Class SongRingtoneCancelListener.
	 */
	final class SongRingtoneCancelListener implements
			DialogInterface.OnClickListener {
		final SongOptionsActionHandler owner;
		SongRingtoneCancelListener(final SongOptionsActionHandler owner) {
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
