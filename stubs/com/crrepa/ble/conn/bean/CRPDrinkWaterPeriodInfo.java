// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.bean;

public class CRPDrinkWaterPeriodInfo {
    private int startHour, startMinute, period;

    public void setStartHour(int startHour) { this.startHour = startHour; }
    public void setStartMinute(int startMinute) { this.startMinute = startMinute; }
    public void setPeriod(int period) { this.period = period; }
}
