// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.bean;

/** One workout recorded on the watch. */
public class CRPMovementHeartRateInfo {
    private int type, validTime, distance, steps, calories;
    private long startTime, endTime;

    /** Times in milliseconds, validTime in seconds, distance in metres. */
    public CRPMovementHeartRateInfo(int type, long startTime, long endTime, int distance, int steps, int calories) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.validTime = (int) ((endTime - startTime) / 1000);
        this.distance = distance;
        this.steps = steps;
        this.calories = calories;
    }

    public int getType() { return type; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public int getValidTime() { return validTime; }
    public int getDistance() { return distance; }
    public int getSteps() { return steps; }
    public int getCalories() { return calories; }
}
