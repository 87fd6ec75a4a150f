// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean.data;

public class HeartRateData {
    private long timeStamp;
    private int heartRate;

    public HeartRateData(long timeStamp, int heartRate) {
        this.timeStamp = timeStamp;
        this.heartRate = heartRate;
    }

    public long getTimeStamp() { return timeStamp; }
    public int getHeartRate() { return heartRate; }
}
