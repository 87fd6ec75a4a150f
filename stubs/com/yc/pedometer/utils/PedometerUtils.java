// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.utils;

import android.content.Context;

/** Estimates from a step count: 0.7 m per step and 0.04 kcal per step. */
public class PedometerUtils {
    private static PedometerUtils instance;

    public static synchronized PedometerUtils getInstance(Context context) {
        if (instance == null) instance = new PedometerUtils();
        return instance;
    }

    /** Kilometres. */
    public float calculateDistance(int steps, int unused) { return steps * 0.7f / 1000f; }

    /** Kilocalories. */
    public float calculateCalories(int steps, int unused) { return steps * 0.04f; }
}
