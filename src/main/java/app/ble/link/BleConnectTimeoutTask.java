/*
 * Runnable posted for a connect attempt; when it runs, it disconnects the link unless the state
 * has become connected.
 */
package app.ble.link;

import android.bluetooth.BluetoothProfile;

import app.util.AppLogger;

/**
 * Gives up a connect attempt that has not reached "connected" in time.
 */
public final class BleConnectTimeoutTask implements Runnable {
    private final BleBluetooth bleBluetooth;

    public BleConnectTimeoutTask(BleBluetooth bleBluetooth) {
        this.bleBluetooth = bleBluetooth;
    }

    @Override
    public void run() {
        // Cleared first, so disconnect() does not try to remove this task, which has already run.
        bleBluetooth.connectTimeoutTask = null;
        if (bleBluetooth.connectionState != BluetoothProfile.STATE_CONNECTED) {
            AppLogger.info("connect timeout " + bleBluetooth.connectingDevice);
            bleBluetooth.disconnect();
        }
    }
}
