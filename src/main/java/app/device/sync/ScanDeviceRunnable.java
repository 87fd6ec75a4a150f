package app.device.sync;

import com.dradanor.orunningplus.bean.BluetoothDeviceInfo;
import com.polidea.rxandroidble2.scan.ScanResult;

import app.event.MessageEvent;
import x.u.c.h_2;

/**
 * Handles one newly seen device on the scanDevice executor, not on the thread that delivered the
 * scan result.
 */
public final class ScanDeviceRunnable implements Runnable {
    public final ScanResultConsumer2 consumer;
    public final ScanResult scanResult;

    public ScanDeviceRunnable(ScanResultConsumer2 scanResultConsumer2, ScanResult scanResult) {
        this.consumer = scanResultConsumer2;
        this.scanResult = scanResult;
    }

    /**
     * The result is converted to a BluetoothDeviceInfo here, on the executor thread.
     */
    @Override
    public final void run() {
        AppCameraHolder holder = this.consumer.owner;
        ScanResult result = this.scanResult;
        h_2.d(result, "scanResult");
        BluetoothDeviceInfo info = AppCameraHolder.toDeviceInfo(holder, result);
        // Only recognised device types are published
        if (!h_2.a(info.getDeviceType(), "DEVICE_UNKNOWN")) {
            a0.a.a.c.b().g(new MessageEvent("SCAN_RESULT", info));
        }
    }
}
