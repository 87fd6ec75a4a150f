// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2;

import com.htsmart.wristband2.bean.WristbandConfig;

/** The watch link; it keeps the configuration the watch holds. */
public class WristbandManager {
    private final WristbandConfig config = new WristbandConfig();

    private boolean connected;

    public WristbandConfig getWristbandConfig() { return config; }
    /** Whether a watch is linked; this stand-in reaches no watch, so none is. */
    public boolean isConnected() { return connected; }
    public void close() { connected = false; }
}
