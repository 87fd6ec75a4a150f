// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.info;

public class RateOneDayInfo {
    private final int rate, time;

    public RateOneDayInfo(int rate, int time) {
        this.rate = rate;
        this.time = time;
    }

    public int getRate() { return rate; }
    /** Minutes of the day. */
    public int getTime() { return time; }
}
