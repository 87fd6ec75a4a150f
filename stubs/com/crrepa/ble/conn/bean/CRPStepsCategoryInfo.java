// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.bean;

import java.util.List;

public class CRPStepsCategoryInfo {
    private int dateType, timeInterval;
    private List<Integer> stepsList;

    public CRPStepsCategoryInfo(int dateType, int timeInterval, List<Integer> stepsList) {
        this.dateType = dateType;
        this.timeInterval = timeInterval;
        this.stepsList = stepsList;
    }

    public int getDateType() { return dateType; }
    public int getTimeInterval() { return timeInterval; }
    public List<Integer> getStepsList() { return stepsList; }
}
