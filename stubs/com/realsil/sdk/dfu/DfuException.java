// Stand-in for the Realtek (Realsil) DFU SDK (com.realsil.sdk), device-side, not served by any registry: only what this app calls.
package com.realsil.sdk.dfu;

public class DfuException extends Exception {
    private final int errCode;

    public DfuException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() { return errCode; }
}
