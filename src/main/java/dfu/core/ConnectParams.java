/*
 * Holds the settings for connecting to a device for DFU: the target address, whether it is a HID
 * device, a retry count, and the service and characteristic UUIDs, which the constructor sets to
 * fixed values.
 */
package dfu.core;

import java.util.Locale;
import java.util.UUID;

public class ConnectParams {
    public String address;
    public boolean isHid;
    /**
     * Defaults to one retry, while DfuManager2 keeps its own separate reconnectTimes counter,
     * which starts at two.
     */
    public int reconnectTimes = 1;
    public UUID dfuServiceUuid;
    public UUID dfuCharacteristicUuid;

    public static class ParamsHolder {
        public ConnectParams params = new ConnectParams();
    }

    public ConnectParams() {
        dfuServiceUuid = UUID.fromString("0000d0ff-3c17-d293-8e48-14fe2e4da212");
        dfuCharacteristicUuid = UUID.fromString("00006287-3c17-d293-8e48-14fe2e4da212");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceInfo:\n");
        sb.append(String.format("localName=%s, address=%s\n", null, address));
        sb.append(String.format("isHid=%b\n", isHid));
        sb.append(String.format(Locale.US, "reconnectTimes=%d\n", reconnectTimes));
        return sb.toString();
    }
}
