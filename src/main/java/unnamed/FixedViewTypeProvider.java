/*
 * Supplies the fixed notification id 33 to the LegacyNotificationBackend base.
 */
package unnamed;

public final class FixedViewTypeProvider extends LegacyNotificationBackend {
    public final int getNotificationId() {
        return 33;
    }
}
