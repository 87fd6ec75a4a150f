package dfu.core;

/**
 * A DFU manager that can connect again to the device it was connected to (see reconnectTask).
 */
public abstract class DfuManagerImpl extends DfuManager2 {
    public String deviceAddress;

    /** Sets up the transport. */
    public abstract void initialize();

    /** Starts connecting again; false when no attempt is left or it could not start. */
    public abstract boolean reconnect(String address);

    /** HID devices are not reached over this GATT transport. */
    public boolean reconnectHid(String address) {
        return false;
    }
}
