// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean.data;

/** One sleep stage: status 1 deep, 2 light, 3 awake; times in milliseconds. */
public class SleepItemData {
    private int status;
    private long startTime, endTime;

    public SleepItemData(int status, long startTime, long endTime) {
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getStatus() { return status; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
}
