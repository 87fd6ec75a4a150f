package app.device.dfu.micro.support.exception;

/**
 * A failed upload, with its DFU error code.
 */
public class BleCommandBuilder extends Exception {
    public final int errorCode;

    public BleCommandBuilder(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
