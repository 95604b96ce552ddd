/*
 * Shows and cancels notifications by passing the tag and id straight to NotificationManager, so a
 * cancel must use the same tag and id pair as the show.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;

public class LegacyNotificationBackend extends NotificationBackend {
	@Override
	public final void showNotification (NotificationManager manager, String tag, int id, Notification notification) {
		manager.notify(tag, id, notification);
	}
	
	@Override
	public final void cancelNotification (NotificationManager manager, String tag, int id) {			
		manager.cancel(tag, id);
	}
}
