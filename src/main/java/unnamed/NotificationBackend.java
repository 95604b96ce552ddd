/*
 * Posts and cancels notifications through the given NotificationManager using only the numeric id,
 * and reports compatibility level 1 from getCompatLevel.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;

public class NotificationBackend implements NotificationBackendApi {
	@Override
	public void cancelNotification(NotificationManager notificationManager, String tag, int id) {
		notificationManager.cancel(id);
	}

	@Override
	public void showNotification(NotificationManager notificationManager, String tag, int id, Notification notification) {
		notificationManager.notify(id, notification);
	}

	@Override
	public int getCompatLevel() {
		return 1;
	}
}
