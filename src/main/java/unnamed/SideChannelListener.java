package unnamed;

import android.os.RemoteException;
import android.support.v4.app.INotificationSideChannel;

/**
 * Callback that receives a notification side channel; calls on it may throw RemoteException.
 */
public interface SideChannelListener {
    /**
     * Invoked with a notification side channel.
     * @param side the side channel to call
     */
    void onSideChannel(INotificationSideChannel side) throws RemoteException;
}
