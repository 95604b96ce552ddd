/*
 * Mutable state for one component name: whether it is bound, a counter, a queue of
 * SideChannelListener entries and the side-channel interface once one is set.
 */
package unnamed;

import android.content.ComponentName;
import android.support.v4.app.INotificationSideChannel;

import java.util.LinkedList;

final class ListenerRecord {
    public boolean bound = false;
    public int count = 0;
    public final ComponentName componentName;
    public LinkedList<SideChannelListener> pendingCommands = new LinkedList();
    public INotificationSideChannel sideChannel;

    public ListenerRecord(ComponentName componentName) {
        this.componentName = componentName;
    }
}
