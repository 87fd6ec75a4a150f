// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.bean;

import java.util.List;

/** Heart rates of the day, one value per five-minute slot. */
public class CRPHeartRateInfo {
    private final List<Integer> measureData;

    public CRPHeartRateInfo(List<Integer> measureData) {
        this.measureData = measureData;
    }

    public List<Integer> getMeasureData() { return measureData; }
}
