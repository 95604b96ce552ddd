/*
 * Removes the dragged item from a draglist when the user flings it far to the right while a drag
 * is in progress.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tjerkw.slideexpandable.sample.extras.draglist;

public final class SwipeFlingListener extends GestureDetector.SimpleOnGestureListener {
    final draglist list;

    public SwipeFlingListener(draglist dragList) {
        list = dragList;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                 float velocityY) {
        boolean flingHandled = false;
        if (draglist.getDragView(list) != null) {
            // A fast fling ending in the right third of the drag view removes the item
            if (velocityX > 1000.0f) {
                Rect r = draglist.getScratchRect(list);
                draglist.getDragView(list).getDrawingRect(r);
                // The threshold uses integer division; a drawing rect whose right edge is 900
                // gives (900*2)/3 = 600.
                if (e2.getX() > (((float) ((r.right * 2) / 3)))) {
                    draglist.clearDragState(list);
                    draglist.getItems(list).remove(draglist.getDraggedItem(list));
                    draglist.notifyListChanged(list);
                }
            }
            // Any fling during a drag is reported as handled, even one that removes nothing.
            flingHandled = true;
        }
        return flingHandled;
    }
}
