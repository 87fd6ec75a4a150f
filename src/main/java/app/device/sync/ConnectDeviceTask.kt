/*
 * Starts a BLE connection to one address through WatchManager.bleManager.bleBluetooth. It cancels
 * any pending connection timeout, resets the previous connection and checks adapter and address.
 * It then either requests bonding, schedules a delayed connect for an already bonded device, or
 * opens GATT directly. Every run that gets past these checks marks the state as connecting and
 * arms a fresh 30-second timeout on the bluetooth object's handler.
 */
package app.device.sync

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import app.ble.link.BleConnectTimeoutTask
import app.ble.link.BleDelayedConnectTask

class ConnectDeviceTask(private val address: String, private val isPair: Boolean) : Runnable {

    override fun run() {
        val ble = WatchManager.bleManager
        if (TextUtils.isEmpty(address)) {
            Log.d("[FundoBluetoothManager]", "address is null!")
            return
        }
        val bleBluetooth = ble.bleBluetooth
        if (bleBluetooth == null) {
            Log.d("[FundoBluetoothManager]", "BLEBluetooth is null")
            return
        }
        // A missing adapter triggers initialize(); if it is still null afterwards, the run stops
        // at the adapter check below.
        if (bleBluetooth.adapter == null) {
            bleBluetooth.initialize()
        }

        app.util.AppLogger.info("connect $address  $isPair")

        // 之前有重连任务，清除先
        bleBluetooth.connectTimeoutTask?.let {
            // The old timeout is removed and cleared, so the check at the end always creates a new
            // BleConnectTimeoutTask.
            bleBluetooth.handler.removeCallbacks(it)
            bleBluetooth.connectTimeoutTask = null
        }

        bleBluetooth.resetConnection()

        val adapter = bleBluetooth.adapter
        if (adapter == null) {
            app.util.AppLogger.info("mBluetoothAdapter ==null ")
            return
        }
        if (!adapter.isEnabled) {
            app.util.AppLogger.info("BluetoothAdapter is not enable.")
            return
        }

        if (TextUtils.isEmpty(address)) {
            app.util.AppLogger.info("Unspecified address.")
            return
        }

        // checkBluetoothAddress accepts only colon-separated upper-case hex pairs; an address
        // written in lower case stops the run here.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            app.util.AppLogger.info("invalid BT address")
            return
        }
        val device = adapter.getRemoteDevice(address)
        if (device == null) {
            app.util.AppLogger.info("Device not found.  Unable to connect.")
            return
        }
        bleBluetooth.connectingDevice = device
        app.util.AppLogger.info("Trying to create a new connection. isPair $isPair")

        // The device counts as paired when any bonded device has exactly the same address string.
        var isPairSuccess = false
        val devices = adapter.bondedDevices
        for (d in devices) {
            if (d.address == address) {
                isPairSuccess = true
            }
        }
        // With isPair set and no bond, only createBond is called and no GATT connect happens in
        // this run, though the connecting state and timeout are still set below.
        if (isPair && !isPairSuccess) {
            app.util.AppLogger.info("开始配对")
            device.createBond()
        } else {
            app.util.AppLogger.info("正常连接 isPairSuccess = $isPairSuccess")
            if (isPairSuccess) {
                // Bonded devices connect after one second through BleDelayedConnectTask; Handler()
                // binds to the looper of the thread running this task.
                Handler().postDelayed(BleDelayedConnectTask(bleBluetooth, device), 1000)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bleBluetooth.gatt = device.connectGatt(bleBluetooth.context, false, bleBluetooth.gattCallback, BluetoothDevice.TRANSPORT_LE)
            } else {
                bleBluetooth.gatt = device.connectGatt(bleBluetooth.context, false, bleBluetooth.gattCallback)
            }
        }
        bleBluetooth.setConnectionState(BluetoothProfile.STATE_CONNECTING)
        if (bleBluetooth.connectTimeoutTask == null)
            bleBluetooth.connectTimeoutTask = BleConnectTimeoutTask(bleBluetooth)
        // The timeout fires 30000 ms later unless a following run removes it first.
        bleBluetooth.handler.postDelayed(bleBluetooth.connectTimeoutTask, 30000L)
    }
}
