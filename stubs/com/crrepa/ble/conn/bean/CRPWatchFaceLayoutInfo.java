// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.bean;

public class CRPWatchFaceLayoutInfo {
    private final int width, height;
    private int thumWidth, thumHeight, compressionType;

    public CRPWatchFaceLayoutInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getThumWidth() { return thumWidth; }
    public int getThumHeight() { return thumHeight; }
    public int getCompressionType() { return compressionType; }
}
