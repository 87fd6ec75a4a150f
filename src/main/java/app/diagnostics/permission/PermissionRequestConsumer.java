package app.diagnostics.permission;

import app.util.AppLogger;

import h.y.a.e;

import io.reactivex.functions.Consumer;

public final class PermissionRequestConsumer<T> implements Consumer {
    public static final PermissionRequestConsumer INSTANCE = new PermissionRequestConsumer<>();

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        e permission = (e) obj;
        Boolean granted = permission != null ? permission.b : null;
        // Granted results log nothing, and denials log one of two messages depending on
        // permission.c.
        if (!granted) {
            if (permission.c) {
                AppLogger.INSTANCE.log("用户拒绝了该权限，没有选中『不再询问』  " + permission.a_4);
                return;
            }
            AppLogger.INSTANCE.log("用户拒绝了该权限，并且选中『不再询问』" + permission.a_4);
        }
    }
}
