// Stand-in for the CRP watch SDK (com.crrepa.ble), device-side, not served by any registry: only what this app calls.
package com.crrepa.ble;

import android.content.Context;
import com.crrepa.ble.conn.CRPBleDevice;
import java.util.HashMap;
import java.util.Map;

/** Entry point: one device object per address. */
public class CRPBleClient {
    private final Map<String, CRPBleDevice> devices = new HashMap<>();

    public static CRPBleClient create(Context context) {
        return new CRPBleClient();
    }

    public synchronized CRPBleDevice getBleDevice(String address) {
        CRPBleDevice device = devices.get(address);
        if (device == null) devices.put(address, device = new CRPBleDevice(address));
        return device;
    }
}
