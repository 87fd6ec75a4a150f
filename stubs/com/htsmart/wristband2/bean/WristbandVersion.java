// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean;

public class WristbandVersion {
    private final String rawVersion;
    private boolean extSedentaryConfigInterval;
    private boolean extNewSleepFormat;

    public WristbandVersion(String rawVersion) { this.rawVersion = rawVersion; }

    public String getRawVersion() { return rawVersion; }
    public boolean isExtSedentaryConfigInterval() { return extSedentaryConfigInterval; }
    public boolean isExtNewSleepFormat() { return extNewSleepFormat; }
}
