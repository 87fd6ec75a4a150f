package app.ble.uuid;

import android.Manifest;
import android.os.Build;

/**
 * Runtime permissions that scanning and connecting a watch need on this Android version.
 */
public final class BlePermissions {
    public static final String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
}
