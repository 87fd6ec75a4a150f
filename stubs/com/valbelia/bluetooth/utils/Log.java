// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.bluetooth.utils;

public class Log {
    public static void v(String tag, String message) { android.util.Log.v(tag, message); }
    public static void i(String tag, String message) { android.util.Log.i(tag, message); }
    public static void w(String tag, String message) { android.util.Log.w(tag, message); }
    public static void e(String tag, String message) { android.util.Log.e(tag, message); }
    public static void e(String tag, String message, Throwable throwable) { android.util.Log.e(tag, message, throwable); }
}
