// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.utils;

import android.content.Context;
import java.nio.charset.StandardCharsets;

public class GBUtils {
    private static GBUtils instance;

    public static synchronized GBUtils getInstance(Context context) {
        if (instance == null) instance = new GBUtils();
        return instance;
    }

    public String customerIDAsciiByteToString(byte[] data) {
        return data == null ? "" : new String(data, StandardCharsets.US_ASCII).trim();
    }
}
