// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean.data;

public class OxygenData {
    private long timeStamp;
    private int oxygen;

    public OxygenData(long timeStamp, int oxygen) {
        this.timeStamp = timeStamp;
        this.oxygen = oxygen;
    }

    public long getTimeStamp() { return timeStamp; }
    public int getOxygen() { return oxygen; }
}
