// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.info;

import java.util.List;

public class StepOneDayAllInfo {
    private int step, runSteps, runDurationTime, walkSteps, walkDurationTime;
    private float calories, distance, runCalories, runDistance, walkCalories, walkDistance;
    private List<StepOneHourInfo> stepOneHourArrayInfo;

    /** The day's totals (distance in km) and its hours; no run/walk split. */
    public StepOneDayAllInfo(int step, float distance, float calories, List<StepOneHourInfo> hours) {
        this.step = step;
        this.distance = distance;
        this.calories = calories;
        this.stepOneHourArrayInfo = hours;
    }

    public int getStep() { return step; }
    public float getCalories() { return calories; }
    public float getDistance() { return distance; }
    public int getRunSteps() { return runSteps; }
    public float getRunCalories() { return runCalories; }
    public float getRunDistance() { return runDistance; }
    public int getRunDurationTime() { return runDurationTime; }
    public int getWalkSteps() { return walkSteps; }
    public float getWalkCalories() { return walkCalories; }
    public float getWalkDistance() { return walkDistance; }
    public int getWalkDurationTime() { return walkDurationTime; }
    public List<StepOneHourInfo> getStepOneHourArrayInfo() { return stepOneHourArrayInfo; }
}
