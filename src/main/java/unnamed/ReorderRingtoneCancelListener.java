/*
 * Negative button of the ringtone confirmation dialog; it only cancels the dialog and leaves the
 * media store and the ringtone untouched.
 */
package unnamed;

import android.content.DialogInterface;

final class ReorderRingtoneCancelListener implements DialogInterface.OnClickListener
{
    final SongMenuActionListener owner;

    ReorderRingtoneCancelListener(SongMenuActionListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
