// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble.conn.listener;

public interface CRPFileTransListener {
    void onTransProgressStarting();
    void onTransProgressChanged(int percent);
    void onTransCompleted();
    void onError(int error);
}
