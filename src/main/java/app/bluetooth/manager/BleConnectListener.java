/*
 * Callback contract for a device connection, incoming command bytes and status changes.
 */
package app.bluetooth.manager;

import android.bluetooth.BluetoothDevice;

public interface BleConnectListener {

    void onConnectDevice(BluetoothDevice device);

    void onCommand_d2a(byte[] data);

    void onStatusChanged(int status);
}
