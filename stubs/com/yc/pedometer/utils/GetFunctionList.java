// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.utils;

import android.content.Context;

/** Feature bits the watch reports; the stand-in watch reports none. */
public class GetFunctionList {
    public static boolean isSupportFunction_Second(Context context, int function) { return false; }
    public static boolean isSupportFunction_Third(Context context, int function) { return false; }
}
