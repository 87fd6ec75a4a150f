/*
 * Checked exception with a fixed message, built with no arguments.
 */
package app.device.dfu.micro.support.exception;

public class DfuAbortedException extends Exception {
    public DfuAbortedException() {
        super("DFU aborted by user");
    }
}
