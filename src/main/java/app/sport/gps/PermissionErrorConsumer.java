/*
 * Handles errors from a permission request stream by writing one fixed log line, and the throwable
 * itself is discarded.
 */
package app.sport.gps;

import app.util.AppLogger;

import io.reactivex.functions.Consumer;

public final class PermissionErrorConsumer<T> implements Consumer<Throwable> {
    public static final PermissionErrorConsumer INSTANCE = new PermissionErrorConsumer<>();

    @Override
    public void accept(Throwable error) {
        AppLogger.INSTANCE.log("首页请求权限失败");
    }
}
