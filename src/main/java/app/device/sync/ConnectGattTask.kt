/*
 * Logs the device and opens a direct LE GATT connection with the given BleGattCallback, setting
 * IPCConstant.finished to true before connectGatt is called.
 */
package app.device.sync

import android.bluetooth.BluetoothDevice
import app.firmware.ota.BleGattCallback
import app.firmware.ota.IPCConstant
import app.util.AppLogger as Logger
import com.dradanor.orunningplus.OSportApplciation

class ConnectGattTask(private val device: BluetoothDevice, private val gattCallback: BleGattCallback) :Runnable {
    override fun run() {
        Logger.info("连接设备  name "+device.name+"  address   "+device.address)
        IPCConstant.finished = true
        device.connectGatt(OSportApplciation.getContext(), false, gattCallback, BluetoothDevice.TRANSPORT_LE)
    }
}
