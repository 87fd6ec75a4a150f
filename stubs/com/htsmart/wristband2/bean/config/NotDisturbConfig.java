// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean.config;

/** Start and end are minutes of the day. */
public class NotDisturbConfig {
    private boolean enablePeriodTime;
    private int start, end;

    public boolean isEnablePeriodTime() { return enablePeriodTime; }
    public int getStart() { return start; }
    public int getEnd() { return end; }
}
