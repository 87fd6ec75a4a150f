// Stand-in for the Realtek (Realsil) DFU SDK (com.realsil.sdk), device-side, not served by any registry: only what this app calls.
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {
    private int progress;

    /** Percent done. */
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
}
