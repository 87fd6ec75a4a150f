// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.info;

public class SleepTimeInfo {
    private int beginTime, endTime, deepTime, lightTime, awakeTime, sleepTotalTime;
    private int[] sleepStatueArray, durationTimeArray, timePointArray;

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
