package dfu;

/**
 * A firmware file or device that the Realtek DFU can not take, with its error code.
 */
public class BleResult extends Exception {
    public final int errCode;

    public BleResult(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }
}
