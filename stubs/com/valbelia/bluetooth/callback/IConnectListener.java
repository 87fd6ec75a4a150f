// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.bluetooth.callback;

import android.bluetooth.BluetoothDevice;
import com.valbelia.bluetooth.bean.BluetoothLeDevice;

public interface IConnectListener {
    void onScanDevice(BluetoothLeDevice device);
    void onConnectDevice(BluetoothDevice device);
    void onConnectState(int state, int newState);
    void onCommand_d2a(byte[] data);
}
