// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.sdk;

public interface BloodPressureChangeListener {
    void onBloodPressureChange(int highPressure, int lowPressure, int status);
}
