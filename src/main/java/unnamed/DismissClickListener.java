/*
 * Click handler for the rename dialog's cancel button. It closes the Dialog given at construction
 * without changing any file.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final SongActionListener owner;

    DismissClickListener(SongActionListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
