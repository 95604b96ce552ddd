/*
 * Closes a file-browser options dialog by cancelling it when its button is pressed; the click
 * never reads the stored controller.
 */
package unnamed;

import android.content.DialogInterface;

final class FileBrowserCancelListener implements DialogInterface.OnClickListener {
	final FileBrowserOptionsListener controller;
	FileBrowserCancelListener(final FileBrowserOptionsListener controller) {
		this.controller = controller;
	}

		@Override
		public final void onClick(final DialogInterface dialog, final int which) {
			dialog.cancel();
		}

	}
