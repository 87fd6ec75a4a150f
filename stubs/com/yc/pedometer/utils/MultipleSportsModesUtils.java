// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.utils;

import android.util.Log;

public class MultipleSportsModesUtils {
    public static void LLogI(String message) { Log.i("MultipleSportsModes", message); }
}
