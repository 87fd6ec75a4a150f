// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean;

public class DialBinInfo {
    private int lcd;
    private String toolVersion = "";

    public DialBinInfo(int lcd, String toolVersion) {
        this.lcd = lcd;
        this.toolVersion = toolVersion;
    }

    public int getLcd() { return lcd; }
    public String getToolVersion() { return toolVersion; }
}
