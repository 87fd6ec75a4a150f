/*
 * Logs the outcome of each runtime permission that RxPermissions reports, telling a plain denial
 * apart from one where the user chose not to be asked again.
 */
package app.diagnostics.permission;

import app.util.AppLogger;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

public final class PermissionRequestConsumer<T> implements Consumer {
    public static final PermissionRequestConsumer INSTANCE = new PermissionRequestConsumer<>();

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // requestEach emits one Permission for each requested name, so this runs once per
        // permission.
        Permission permission = (Permission) obj;
        Boolean granted = permission != null ? permission.granted : null;
        // Granted results log nothing, and denials log one of two messages depending on
        // permission.shouldShowRequestPermissionRationale.
        if (!granted) {
            if (permission.shouldShowRequestPermissionRationale) {
                AppLogger.INSTANCE.log("用户拒绝了该权限，没有选中『不再询问』  " + permission.name);
                return;
            }
            AppLogger.INSTANCE.log("用户拒绝了该权限，并且选中『不再询问』" + permission.name);
        }
    }
}
