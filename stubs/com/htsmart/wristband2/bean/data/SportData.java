// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class SportData {
    private long timeStamp;
    private int sportType, duration;
    private List<SportItem> items;

    /** duration in seconds. */
    public SportData(long timeStamp, int sportType, int duration, List<SportItem> items) {
        this.timeStamp = timeStamp;
        this.sportType = sportType;
        this.duration = duration;
        this.items = items;
    }

    public long getTimeStamp() { return timeStamp; }
    public int getSportType() { return sportType; }
    public int getDuration() { return duration; }
    public List<SportItem> getItems() { return items; }
}
