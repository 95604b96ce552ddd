/*
 * Negative-button handler for the set-ringtone dialog. It only cancels the dialog and never reads
 * its stored owner.
 */
package unnamed;

import android.content.DialogInterface;

    final class CancelRingtoneListener implements DialogInterface.OnClickListener {

        final NowPlayingActionListener owner;

        CancelRingtoneListener(NowPlayingActionListener owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(DialogInterface dialog, int whichButton) {
            dialog.cancel();
        }
    }
