// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.bean;

import java.io.File;

public class CRPCustomizeWatchFaceInfo {
    private final int index;
    private final File file;

    public CRPCustomizeWatchFaceInfo(int index, File file) {
        this.index = index;
        this.file = file;
    }

    public File getFile() { return file; }
}
