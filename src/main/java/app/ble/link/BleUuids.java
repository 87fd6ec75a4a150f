/*
 * Holds three fixed 128-bit UUIDs, for a service and its read and write characteristics, which
 * differ only in the last hex digit of their first group.
 */
package app.ble.link;

import java.util.UUID;

public final class BleUuids {
    public static final UUID serviceUuid = UUID.fromString("4cdabaa0-2cea-c0c1-b38d-a0481ae60a97");
    public static final UUID readUuid = UUID.fromString("4cdabaa1-2cea-c0c1-b38d-a0481ae60a97");
    public static final UUID writeUuid = UUID.fromString("4cdabaa2-2cea-c0c1-b38d-a0481ae60a97");

    static {
        UUID.fromString("0000BAA0-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00000156-0000-1000-8000-00805f9b34fb");
    }

}
