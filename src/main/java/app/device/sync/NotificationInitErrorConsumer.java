/*
 * Shared, stateless error callback that logs a fixed notification-settings initialisation message
 * and ignores the error object itself.
 */
package app.device.sync;

import app.util.AppLogger;

public final class NotificationInitErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public static final NotificationInitErrorConsumer INSTANCE = new NotificationInitErrorConsumer<>();

    @Override
    public void accept(Object obj) {
        AppLogger.INSTANCE.log("初始化通知设置失败");
    }
}
