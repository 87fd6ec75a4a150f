// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean.data;

public class StepData {
    private long timeStamp;
    private int step;
    private float distance, calories;

    public StepData(long timeStamp, int step, float distance, float calories) {
        this.timeStamp = timeStamp;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
    }

    public long getTimeStamp() { return timeStamp; }
    public int getStep() { return step; }
    public void setStep(int step) { this.step = step; }
    public float getDistance() { return distance; }
    public void setDistance(float distance) { this.distance = distance; }
    public float getCalories() { return calories; }
    public void setCalories(float calories) { this.calories = calories; }
}
