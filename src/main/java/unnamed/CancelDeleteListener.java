/*
 * Negative-button handler for the delete-song dialog. It only cancels the dialog and never reads
 * its stored owner.
 */
package unnamed;

import android.content.DialogInterface;

    final class CancelDeleteListener implements DialogInterface.OnClickListener {

        final NowPlayingActionListener owner;

        CancelDeleteListener(NowPlayingActionListener owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(DialogInterface dialog, int whichButton) {
            dialog.cancel();
        }
    }
