// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.dfu;

import java.io.File;

/** Sends a firmware (isDfuFile) or UI package to the watch; no watch is linked here. */
public class DfuManager {
    /** Starts sending the package at path; returns false when the file is missing. */
    public boolean start(String path, boolean isDfuFile) {
        if (path == null || !new File(path).isFile()) return false;
        return true;
    }
}
