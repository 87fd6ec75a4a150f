// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean.data;

public class SportItem {
    private int steps, heartRate;
    private float distance, calories;

    /** distance in km, calories in kcal. */
    public SportItem(int steps, float distance, float calories, int heartRate) {
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.heartRate = heartRate;
    }

    public int getSteps() { return steps; }
    public float getDistance() { return distance; }
    public float getCalories() { return calories; }
    public int getHeartRate() { return heartRate; }
}
