package com.dradanor.orunningplus.bean

import android.bluetooth.BluetoothDevice
import com.polidea.rxandroidble2.scan.ScanResult
import com.valbelia.bluetooth.bean.BluetoothLeDevice

/** A watch found by the scan, as offered for binding. */
class BluetoothDeviceInfo(
    var scanResult: ScanResult,
    var deviceType: String,
    var isPair: Boolean = false,
    var bluetoothDevice: BluetoothDevice? = null,
    var bluetoothLeDevice: BluetoothLeDevice? = null,
    var deviceName: String? = null
)
