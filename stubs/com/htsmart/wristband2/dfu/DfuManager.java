// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.dfu;

import java.io.File;

/** Sends a firmware (isDfuFile) or UI package to the watch; the watch takes its bytes. */
public class DfuManager {
    /** The bytes of the last package the watch took. */
    public static byte[] lastPackage;

    /** Starts sending the package at path; returns false when the file is missing. */
    public boolean start(String path, boolean isDfuFile) {
        if (path == null || !new File(path).isFile()) return false;
        try {
            lastPackage = java.nio.file.Files.readAllBytes(new File(path).toPath());
        } catch (java.io.IOException e) {
            return false;
        }
        return true;
    }
}
