/*
 * Starts the SDK connection to one scanned device. bindDevice posts this task to the main looper
 * with a two-second delay. When it runs, it takes the MAC address from the scan result's
 * RxBleDevice and passes it to the SDK service's connect.
 */
package com.dradanor.orunningplus.manager;

import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo;
import com.polidea.rxandroidble2.RxBleDevice;
import com.yc.pedometer.sdk.BLEServiceOperate;

import app.util.AppLogger;

public final class ConnectDeviceTask implements Runnable {
    public final BluetoothDeviceInfo info;

    public ConnectDeviceTask(BluetoothDeviceInfo bluetoothDeviceInfo) {
        this.info = bluetoothDeviceInfo;
    }

    @Override
    public final void run() {
        AppLogger.log("ute 连接设备 " + this.info);
        BLEServiceOperate instance = BLEServiceOperate.getInstance(OSportApplciation.getContext());
        RxBleDevice bleDevice = this.info.getScanResult().getBleDevice();
        instance.connect(bleDevice.getMacAddress());
    }
}
