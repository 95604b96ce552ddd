/*
 * Closes the artist delete confirmation dialog when its cancel button is pressed, so nothing is
 * deleted.
 */
package unnamed;

import android.content.DialogInterface;

final class ArtistCancelListener implements DialogInterface.OnClickListener {
	final ArtistOptionsListener parent;

	ArtistCancelListener(ArtistOptionsListener artistoptionslistener) {
		parent = artistoptionslistener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {

		dialog.cancel();

	}

}
