// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.bean;

public class CRPMessageInfo {
    private String message;
    private int type, versionCode;
    private boolean hs, smallScreen;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public void setType(int type) { this.type = type; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public void setHs(boolean hs) { this.hs = hs; }
    public void setSmallScreen(boolean smallScreen) { this.smallScreen = smallScreen; }
}
