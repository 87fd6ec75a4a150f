// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.info;

public class SleepTimeInfo {
    private int beginTime, endTime, deepTime, lightTime, awakeTime, sleepTotalTime;
    private int[] sleepStatueArray, durationTimeArray, timePointArray;

    /** Times are minutes of the day, durations minutes. */
    public SleepTimeInfo(int beginTime, int endTime, int deepTime, int lightTime, int awakeTime, int[] status, int[] duration, int[] timePoint) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.deepTime = deepTime;
        this.lightTime = lightTime;
        this.awakeTime = awakeTime;
        this.sleepTotalTime = deepTime + lightTime;
        this.sleepStatueArray = status;
        this.durationTimeArray = duration;
        this.timePointArray = timePoint;
    }

    public int getBeginTime() { return beginTime; }
    public int getEndTime() { return endTime; }
    public int getDeepTime() { return deepTime; }
    public int getLightTime() { return lightTime; }
    public int getAwakeTime() { return awakeTime; }
    public int getSleepTotalTime() { return sleepTotalTime; }
    public int[] getSleepStatueArray() { return sleepStatueArray; }
    public int[] getDurationTimeArray() { return durationTimeArray; }
    public int[] getTimePointArray() { return timePointArray; }
}
