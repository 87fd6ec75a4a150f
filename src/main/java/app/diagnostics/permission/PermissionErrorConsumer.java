/*
 * Error handler for the permission request stream that logs a fixed message and ignores the error
 * object it receives.
 */
package app.diagnostics.permission;

import app.util.AppLogger;

import io.reactivex.functions.Consumer;

public final class PermissionErrorConsumer<T> implements Consumer {
    public static final PermissionErrorConsumer INSTANCE = new PermissionErrorConsumer<>();

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        AppLogger.INSTANCE.log("请求权限失败");
    }
}
