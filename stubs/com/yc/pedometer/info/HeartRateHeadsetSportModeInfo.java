// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.info;

public class HeartRateHeadsetSportModeInfo {
    private int hrhSportsModes, hrhRateValue, hrhSteps, hrhCount, hrhCalories, hrhPace, hrhDuration;
    private float hrhDistance;

    public int getHrhSportsModes() { return hrhSportsModes; }
    public int getHrhRateValue() { return hrhRateValue; }
    public int getHrhSteps() { return hrhSteps; }
    public int getHrhCount() { return hrhCount; }
    public float getHrhDistance() { return hrhDistance; }
    public int getHrhCalories() { return hrhCalories; }
    public int getHrhPace() { return hrhPace; }
    public int getHrhDuration() { return hrhDuration; }
}
