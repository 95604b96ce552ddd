package unnamed;

import android.app.Notification;
import android.app.NotificationManager;

/**
 * Shows and cancels notifications, as NotificationBackend and its subclasses do.
 */
public interface NotificationBackendApi {
	/**
	 * Together, tag and id identify one notification, as they do for NotificationManager.
	 */
	void cancelNotification(NotificationManager notificationManager, String tag, int id);

	void showNotification(NotificationManager notificationManager, String tag, int id, Notification notification);

	int getCompatLevel();
}
