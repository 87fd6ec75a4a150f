// Stand-in for the FitCloud watch SDK (com.htsmart.wristband2), device-side, not served by any registry: only what this app calls.
package com.htsmart.wristband2.dfu;

/** What DfuManager reports while it sends a package. */
public interface DfuCallback {
    void onProgressChanged(int progress);

    void onSuccess();

    void onError(int errorType, int errorCode);
}
