// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean.data;

public class TemperatureData {
    private long timeStamp;
    private float body;

    public TemperatureData(long timeStamp, float body) {
        this.timeStamp = timeStamp;
        this.body = body;
    }

    public long getTimeStamp() { return timeStamp; }
    public float getBody() { return body; }
}
