// Stand-in for the Realtek (Realsil) DFU SDK (com.realsil.sdk), device-side, not served by any registry: only what this app calls.
package com.realsil.sdk.dfu.utils;

import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.Throughput;

/** Holder of the callback type the app extends. */
public abstract class DfuAdapter {
    public abstract static class DfuHelperCallback {
        public void onStateChanged(int state) {}
        public void onProcessStateChanged(int state, Throughput throughput) {}
        public void onProgressChanged(DfuProgressInfo info) {}
        public void onError(int type, int code) {}
    }
}
