// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean.data;

public class TodayTotalData {
    private int step, distance, calorie, heartRate;

    /** distance in metres, calorie in cal. */
    public TodayTotalData(int step, int distance, int calorie, int heartRate) {
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
        this.heartRate = heartRate;
    }

    public int getStep() { return step; }
    public int getDistance() { return distance; }
    public int getCalorie() { return calorie; }
    public int getHeartRate() { return heartRate; }
}
