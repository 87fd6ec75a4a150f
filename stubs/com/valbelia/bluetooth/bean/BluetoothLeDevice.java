// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.bluetooth.bean;

import android.bluetooth.BluetoothDevice;

public class BluetoothLeDevice {
    private final BluetoothDevice device;

    public BluetoothLeDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getName() { return device.getName(); }
    public String getAddress() { return device.getAddress(); }
}
