package app.diagnostics.permission;

import app.util.AppLogger;

import v.a.n0.g;

/**
 * Errors from the permission request are logged and otherwise ignored.
 */
public final class PermissionErrorConsumer<T> implements g {
    public static final PermissionErrorConsumer INSTANCE = new PermissionErrorConsumer<>();

    @Override // v.a.n0.g
    public void accept(Object obj) {
        AppLogger.INSTANCE.log("请求权限失败");
    }
}
