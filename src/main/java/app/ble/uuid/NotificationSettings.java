/*
 * Exposes one shared intent that opens the system notification listener settings screen.
 */
package app.ble.uuid;

import android.content.Intent;

public final class NotificationSettings {
    public static final NotificationSettings COMPANION = null;
    /**
     * One Intent instance is shared by all callers, so flags or extras added by one caller stay on
     * it for the next.
     */
    public static final Intent NOTIFICATION_SETTINGS_INTENT = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");

    public NotificationSettings() {
    }
}
