// Stand-in for the FunDo watch SDK (com.cqkct), device-side, not served by any registry: only what this app calls.
package com.cqkct.fundo.dfu.internal.exception;

public class RemoteDfuException extends Exception {
    private final int errorNumber;

    public RemoteDfuException(String message, int errorNumber) {
        super(message);
        this.errorNumber = errorNumber;
    }

    public int getErrorNumber() { return errorNumber; }
}
