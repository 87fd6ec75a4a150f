// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean.data;

public class BloodPressureData {
    private long timeStamp;
    private int sbp, dbp;

    public BloodPressureData(long timeStamp, int sbp, int dbp) {
        this.timeStamp = timeStamp;
        this.sbp = sbp;
        this.dbp = dbp;
    }

    public long getTimeStamp() { return timeStamp; }
    public int getSbp() { return sbp; }
    public int getDbp() { return dbp; }
}
