// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.info;

public class StepOneHourInfo {
    /** Minutes of the day. */
    public int time;
    public int step;

    public StepOneHourInfo(int time, int step) {
        this.time = time;
        this.step = step;
    }
}
