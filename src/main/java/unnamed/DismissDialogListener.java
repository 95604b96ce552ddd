/*
 * Dialog-button handler that closes the AlertDialog captured at construction and ignores the
 * dialog and button passed to onClick.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;
    final SongListContext owner;

    DismissDialogListener(final SongListContext owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
