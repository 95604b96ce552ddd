/*
 * Click handler for one quick-action item. It reports the item's position and secondary position
 * to the popup's item click listener, if one is set, then closes the popup unless the item is
 * sticky.
 */
package unnamed;

import android.view.View;

import com.tjerkw.slideexpandable.sample.quickaction.QuickActionPopup;

public final class QuickActionClickListener implements View.OnClickListener
{
    final QuickActionPopup popup;
    private final int position;
    private final int secondaryPosition;

    public QuickActionClickListener(QuickActionPopup popup, int position, int secondaryPosition)
    {
        this.popup = popup;
        this.position = position;
        this.secondaryPosition = secondaryPosition;
    }

    @Override
    public final void onClick(View v)
    {
        if(QuickActionPopup.getItemClickListener(this.popup) != null) {
            QuickActionPopup.getItemClickListener(this.popup).onItemClick(this.popup, this.position, this.secondaryPosition);
        }

        // sticky items keep the popup open
        if(!this.popup.getActionItem(this.position).isSticky()) {
            // The taken flag is set before dismiss runs, so it is already in place during
            // dismissal.
            QuickActionPopup.markActionTaken(this.popup);
            this.popup.dismiss();
        }

    }
}
