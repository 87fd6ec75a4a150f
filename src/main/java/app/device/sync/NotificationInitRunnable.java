/*
 * Shared, stateless completion action that logs a fixed notification-settings initialisation
 * message and does nothing else.
 */
package app.device.sync;

import app.util.AppLogger;

public final class NotificationInitRunnable implements io.reactivex.functions.Action {
    public static final NotificationInitRunnable INSTANCE = new NotificationInitRunnable();

    @Override
    public final void run() {
        AppLogger.INSTANCE.log("初始化通知设置");
    }
}
