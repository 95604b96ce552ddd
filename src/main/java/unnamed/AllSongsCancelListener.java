/*
 * Negative button of the all-songs delete confirmation: it only cancels that dialog and keeps its
 * menu listener.
 */
package unnamed;

import android.content.DialogInterface;

final class AllSongsCancelListener implements DialogInterface.OnClickListener {
	final AllSongsMenuActionListener owner;
	
	AllSongsCancelListener(AllSongsMenuActionListener owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
