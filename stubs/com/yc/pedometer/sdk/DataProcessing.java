// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.sdk;

import android.content.Context;

/** Listeners for data the watch pushes live; the stand-in watch pushes none. */
public class DataProcessing {
    private static DataProcessing instance;

    public static synchronized DataProcessing getInstance(Context context) {
        if (instance == null) instance = new DataProcessing();
        return instance;
    }

    public void setOnStepChangeListener(StepChangeListener listener) {}
    public void setOnSleepChangeListener(SleepChangeListener listener) {}
    public void setOnRateListener(RateChangeListener listener) {}
    public void setOnBloodPressureListener(BloodPressureChangeListener listener) {}
}
