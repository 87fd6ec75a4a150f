/*
 * Handles each scan result while looking for the paired watch. Every result is logged, but only a
 * result whose MAC address equals the owner's macAddress is acted on. On a match, it sets the
 * owner's shared callback flag and converts the result to BluetoothDeviceInfo. It then connects
 * when the device type is known, or posts scan_device_mismatch otherwise, and disposes the scan so
 * no further results arrive.
 */
package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanResult;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ScanResultConsumer<T> implements Consumer<ScanResult> {
    public final ScanAndConnectSubscriber owner;

    public ScanResultConsumer(ScanAndConnectSubscriber scanAndConnectSubscriber) {
        this.owner = scanAndConnectSubscriber;
    }

    @Override
    public final void accept(ScanResult scanResult) {
        AppLogger logger = AppLogger.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(scanResult, "it");
        RxBleDevice bleDevice = scanResult.getBleDevice();
        Intrinsics.checkNotNullExpressionValue(bleDevice, "it.bleDevice");
        String name = bleDevice.getName();
        RxBleDevice bleDevice2 = scanResult.getBleDevice();
        Intrinsics.checkNotNullExpressionValue(bleDevice2, "it.bleDevice");
        logger.info("connectPairedDevice: onNext 设备 " + name + "  address " + bleDevice2.getMacAddress() + " ");
        RxBleDevice bleDevice3 = scanResult.getBleDevice();
        Intrinsics.checkNotNullExpressionValue(bleDevice3, "it.bleDevice");
        String macAddress = bleDevice3.getMacAddress();
        boolean hasAddress = true;
        // A null or empty address never matches, even when the owner's macAddress is itself empty.
        if (macAddress == null || macAddress.length() == 0) {
            hasAddress = false;
        }
        if (hasAddress && Intrinsics.areEqual(this.owner.macAddress, macAddress)) {
            // Set on every address match, including the case where the mismatch event is posted
            // below.
            this.owner.callback.element = true;
            AppLogger logger2 = AppLogger.INSTANCE;
            logger2.info(Helpers.newStringBuilder("connectPairedDevice: searched = ").append(this.owner.callback.element).toString());
            BluetoothDeviceInfo deviceInfo = AppCameraHolder.toDeviceInfo(this.owner.scanner, scanResult);
            logger2.info("connectPairedDevice: bluetoothDeviceInfo " + deviceInfo + " ");
            // A DEVICE_UNKNOWN type skips connect and only posts the mismatch event.
            if (!Intrinsics.areEqual(deviceInfo.getDeviceType(), "DEVICE_UNKNOWN")) {
                this.owner.scanner.connect(deviceInfo);
            } else {
                Helpers.postMessageEvent("scan_device_mismatch", EventBus.getDefault());
            }
            // The scan is disposed in both branches; scanDisposable may be null.
            Disposable disposable = this.owner.scanner.scanDisposable;
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }
}
