// Stand-in for the Realtek (Realsil) DFU SDK (com.realsil.sdk), device-side, not served by any registry: only what this app calls.
package com.realsil.sdk.core.logger;

import android.util.Log;

public class ZLogger {
    private static final String TAG = "Realsil";

    public static void v(boolean enabled, String message) { if (enabled) Log.v(TAG, message); }
    public static void d(String message) { Log.d(TAG, message); }
    public static void i(String message) { Log.i(TAG, message); }
    public static void w(String message) { Log.w(TAG, message); }
    public static void e(String message) { Log.e(TAG, message); }
}
