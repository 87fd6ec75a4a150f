// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.bean;

import java.util.List;

/** Sleep of one night: totals in minutes and the stages. */
public class CRPSleepInfo {
    private int lightTime, restfulTime, soberTime;
    private List<DetailBean> details;

    public CRPSleepInfo(int lightTime, int restfulTime, int soberTime, List<DetailBean> details) {
        this.lightTime = lightTime;
        this.restfulTime = restfulTime;
        this.soberTime = soberTime;
        this.details = details;
    }

    public int getLightTime() { return lightTime; }
    public int getRestfulTime() { return restfulTime; }
    public int getSoberTime() { return soberTime; }
    public List<DetailBean> getDetails() { return details; }

    /** One stage; times are minutes of the day. */
    public static class DetailBean {
        private int type, startTime, endTime, totalTime;

        public DetailBean(int type, int startTime, int endTime, int totalTime) {
            this.type = type;
            this.startTime = startTime;
            this.endTime = endTime;
            this.totalTime = totalTime;
        }

        public int getType() { return type; }
        public int getStartTime() { return startTime; }
        public int getEndTime() { return endTime; }
        public int getTotalTime() { return totalTime; }
    }
}
