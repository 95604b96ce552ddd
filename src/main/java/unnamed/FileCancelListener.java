/*
 * Closes the file delete confirmation dialog on its cancel button, so the chosen file and its row
 * stay.
 */
package unnamed;

import android.content.DialogInterface;

final class FileCancelListener implements DialogInterface.OnClickListener {
	final FileBrowserOptionsListener parent;

	FileCancelListener(FileBrowserOptionsListener fileBrowserOptionsListener) {
		parent = fileBrowserOptionsListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
