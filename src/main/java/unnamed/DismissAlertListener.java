/*
 * No-button handler for the delete confirmation from SongActionListener. It dismisses the
 * AlertDialog captured at construction rather than the one passed to onClick.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissAlertListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;
    final SongActionListener owner;

    DismissAlertListener(SongActionListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
