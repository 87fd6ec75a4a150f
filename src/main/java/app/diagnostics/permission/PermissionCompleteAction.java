/*
 * RxJava completion action for the permission request stream; it only logs a message and, being
 * stateless, is shared through INSTANCE.
 */
package app.diagnostics.permission;

import app.util.AppLogger;

public final class PermissionCompleteAction implements io.reactivex.functions.Action {
    public static final PermissionCompleteAction INSTANCE = new PermissionCompleteAction();

    @Override // io.reactivex.functions.Action
    public final void run() {
        AppLogger.INSTANCE.log("权限检查完成 重新检查是否通过");
    }
}
