/*
 * Dismisses a MyPopupWindow's mWindow when a touch arrives outside it, and reports that event as
 * consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tjerkw.slideexpandable.sample.quickaction.MyPopupWindow;

public final class PopupDismissTouchListener implements View.OnTouchListener
{
    final MyPopupWindow popupWindow;

    public PopupDismissTouchListener(MyPopupWindow popupWindow)
    {
        this.popupWindow = popupWindow;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Other actions return false, so they pass on unhandled.
        boolean handled = false;
        // touch outside the popup
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.popupWindow.mWindow.dismiss();
            handled = true;
        }

        return handled;
    }
}
