// Stand-in for the Realtek (Realsil) DFU SDK (com.realsil.sdk), device-side, not served by any registry: only what this app calls.
package com.realsil.sdk.dfu.model;

/** What to upgrade and how; read by the DFU engine. */
public class DfuConfig {
    private String address, filePath;
    private int otaWorkMode, protocolType, fileIndicator;

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public int getOtaWorkMode() { return otaWorkMode; }
    public void setOtaWorkMode(int otaWorkMode) { this.otaWorkMode = otaWorkMode; }
    public int getProtocolType() { return protocolType; }
    public void setProtocolType(int protocolType) { this.protocolType = protocolType; }
    public int getFileIndicator() { return fileIndicator; }
    public void setFileIndicator(int fileIndicator) { this.fileIndicator = fileIndicator; }
}
