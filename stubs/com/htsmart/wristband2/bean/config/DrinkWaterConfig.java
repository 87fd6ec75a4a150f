// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean.config;

/** Reminder window; start and end are minutes of the day. */
public class DrinkWaterConfig {
    private boolean enable;
    private int start, end, interval;

    public boolean isEnable() { return enable; }
    public int getStart() { return start; }
    public int getEnd() { return end; }
    public int getInterval() { return interval; }
}
