// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.listener;

public interface CRPBleFirmwareUpgradeListener {
    void onFirmwareDownloadStarting();
    void onFirmwareDownloadComplete();
    void onUpgradeProgressStarting();
    void onUpgradeProgressChanged(int percent, float speed);
    void onUpgradeCompleted();
    void onUpgradeAborted();
    void onError(int errorType, String errorMessage);
}
