package app.ble.link;

import android.bluetooth.BluetoothDevice;

/**
 * Opens the GATT link to an already bonded watch (posted a moment after the bond is seen).
 */
public final class BleDelayedConnectTask implements Runnable {
    private final BleBluetooth bleBluetooth;
    private final BluetoothDevice device;

    public BleDelayedConnectTask(BleBluetooth bleBluetooth, BluetoothDevice device) {
        this.bleBluetooth = bleBluetooth;
        this.device = device;
    }

    @Override
    public void run() {
        bleBluetooth.gatt = device.connectGatt(bleBluetooth.context, false, bleBluetooth.gattCallback, BluetoothDevice.TRANSPORT_LE);
    }
}
