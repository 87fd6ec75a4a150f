// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean.data;

import java.util.List;

public class SleepData {
    private long timeStamp;
    private List<SleepItemData> items;

    public SleepData(long timeStamp, List<SleepItemData> items) {
        this.timeStamp = timeStamp;
        this.items = items;
    }

    public long getTimeStamp() { return timeStamp; }
    public List<SleepItemData> getItems() { return items; }
}
