// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.bean;

public class WristbandVersion {
    private final String rawVersion;
    private final String project;
    private boolean extSedentaryConfigInterval;
    private boolean extNewSleepFormat;

    public WristbandVersion(String rawVersion, String project) {
        this.rawVersion = rawVersion;
        this.project = project;
    }

    public String getRawVersion() { return rawVersion; }
    /** The watch's project (platform) number, which its firmware is built for. */
    public String getProject() { return project; }
    public boolean isExtSedentaryConfigInterval() { return extSedentaryConfigInterval; }
    public boolean isExtNewSleepFormat() { return extNewSleepFormat; }
}
