// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean.data;

public class SportItem {
    private int steps, heartRate;
    private float distance, calories;

    public int getSteps() { return steps; }
    public float getDistance() { return distance; }
    public float getCalories() { return calories; }
    public int getHeartRate() { return heartRate; }
}
