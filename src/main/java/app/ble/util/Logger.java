package app.ble.util;

import android.util.Log;

/**
 * Log of the watch link (tag "BleLink"); nothing is written while enabled is false.
 */
public final class Logger {
    public static boolean enabled = true;
    private static final String TAG = "BleLink";

    public static void log(String msg) {
        if (enabled) Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void info(String msg) {
        if (enabled) Log.i(TAG, msg);
    }

    public static void error(String msg) {
        if (enabled) Log.e(TAG, msg);
    }
}
