// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean;

import java.util.List;

/** Raw records of one data type as the watch sent them. */
public class SyncDataRaw {
    private final int dataType;
    private final List<byte[]> datas;
    private final WristbandConfig config;

    public SyncDataRaw(int dataType, List<byte[]> datas, WristbandConfig config) {
        this.dataType = dataType;
        this.datas = datas;
        this.config = config;
    }

    public int getDataType() { return dataType; }
    public List<byte[]> getDatas() { return datas; }
    public WristbandConfig getConfig() { return config; }
}
