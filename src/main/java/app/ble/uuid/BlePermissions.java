package app.ble.uuid;

import android.Manifest;

/**
 * The runtime permissions the app asks for and the diagnostics page checks. Callers add
 * FOREGROUND_SERVICE and ANSWER_PHONE_CALLS on the API levels that define them.
 */
public final class BlePermissions {
    public static final String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private BlePermissions() {
    }
}
