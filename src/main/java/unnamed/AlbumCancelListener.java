/*
 * Closes the album delete confirmation dialog when its cancel button is pressed, so nothing is
 * deleted.
 */
package unnamed;

import android.content.DialogInterface;

final class AlbumCancelListener implements DialogInterface.OnClickListener {
	final AlbumOptionsListener parent;
	AlbumCancelListener(AlbumOptionsListener albumoptionslistener) {
		parent = albumoptionslistener;
	}

	@Override
	public final void onClick( DialogInterface dialog, int id )
	{
		dialog.cancel();
	}

}
