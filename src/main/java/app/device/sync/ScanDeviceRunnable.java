/*
 * Background task for one newly seen scan result. It converts the result into device info through
 * the owning holder, then posts it on the default EventBus as a SCAN_RESULT event.
 * ScanResultConsumer2 schedules it on its scanDevice executor, so the post is made from a pool
 * thread.
 */
package app.device.sync;

import com.dradanor.orunningplus.bean.BluetoothDeviceInfo;
import com.polidea.rxandroidble2.scan.ScanResult;

import app.event.MessageEvent;
import kotlin.jvm.internal.Intrinsics;

public final class ScanDeviceRunnable implements Runnable {
    public final ScanResultConsumer2 consumer;
    public final ScanResult scanResult;

    public ScanDeviceRunnable(ScanResultConsumer2 scanResultConsumer2, ScanResult scanResult) {
        this.consumer = scanResultConsumer2;
        this.scanResult = scanResult;
    }

    @Override
    public final void run() {
        AppCameraHolder holder = this.consumer.owner;
        ScanResult result = this.scanResult;
        Intrinsics.checkNotNullExpressionValue(result, "scanResult");
        // The holder is the consumer's owner, so the same AppCameraHolder that keeps the list of
        // seen results also does the conversion.
        BluetoothDeviceInfo info = AppCameraHolder.toDeviceInfo(holder, result);
        // Only recognised device types are published
        if (!Intrinsics.areEqual(info.getDeviceType(), "DEVICE_UNKNOWN")) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("SCAN_RESULT", info));
        }
    }
}
