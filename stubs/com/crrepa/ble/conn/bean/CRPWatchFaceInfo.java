// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.bean;

/** A dial offered by the watch maker: preview image and file addresses. */
public class CRPWatchFaceInfo {
    private String preview, file;

    public CRPWatchFaceInfo(String preview, String file) {
        this.preview = preview;
        this.file = file;
    }

    public String getPreview() { return preview; }
    public String getFile() { return file; }
}
