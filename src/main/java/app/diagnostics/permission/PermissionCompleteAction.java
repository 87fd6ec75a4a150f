package app.diagnostics.permission;

import app.util.AppLogger;

/**
 * Runs when the permission stream completes, and only logs.
 */
public final class PermissionCompleteAction implements v.a.n0.a {
    public static final PermissionCompleteAction INSTANCE = new PermissionCompleteAction();

    @Override // v.a.n0.a
    public final void run() {
        AppLogger.INSTANCE.log("权限检查完成 重新检查是否通过");
    }
}
