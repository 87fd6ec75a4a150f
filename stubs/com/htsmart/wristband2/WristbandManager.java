// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2;

import com.htsmart.wristband2.bean.WristbandConfig;

/** The watch link; it keeps the configuration the watch holds. */
public class WristbandManager {
    private final WristbandConfig config = new WristbandConfig();

    public WristbandConfig getWristbandConfig() { return config; }
}
