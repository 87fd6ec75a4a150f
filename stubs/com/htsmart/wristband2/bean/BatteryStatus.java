// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean;

public class BatteryStatus {
    private final int percentage;

    public BatteryStatus(int percentage) { this.percentage = percentage; }

    public int getPercentage() { return percentage; }
}
