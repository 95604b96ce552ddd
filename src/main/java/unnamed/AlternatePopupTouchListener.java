/*
 * Touch listener that closes a PopupWindow_alternate's window when a touch lands outside it, and
 * consumes only that event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tjerkw.slideexpandable.sample.quickaction.PopupWindow_alternate;

public final class AlternatePopupTouchListener implements View.OnTouchListener
{
    final PopupWindow_alternate alternatePopup;

    public AlternatePopupTouchListener(PopupWindow_alternate alternatePopup)
    {
        this.alternatePopup = alternatePopup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Every other action returns false, so the touch passes on to normal view handling.
        boolean handled = false;
        // touch outside the popup
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            PopupWindow_alternate.getWindow(this.alternatePopup).dismiss();
            handled = true;
        }

        return handled;
    }
}
