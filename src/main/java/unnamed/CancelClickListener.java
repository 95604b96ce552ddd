/*
 * Dialog button handler that only cancels the dialog it belongs to, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final AllSongsMenuActionListener owner;

    CancelClickListener(AllSongsMenuActionListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
