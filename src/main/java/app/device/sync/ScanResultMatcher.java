/*
 * Handles each re-scan result by logging the device name and address. If the address equals the
 * stored target's BLE address, it makes sure the holder has a command sender, binds the found
 * device through it, stops the scan and marks the device as found. Results from any other device
 * are only logged.
 */
package app.device.sync;

import com.dradanor.orunningplus.bean.BluetoothDeviceInfo;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanResult;

import app.device.BleCommandSender;
import app.text.Helpers;
import app.util.AppLogger;

public final class ScanResultMatcher<T> implements io.reactivex.functions.Consumer {
    public final AppCameraHolder scanner;
    public final DeviceInfo targetDevice;

    @Override
    public void accept(Object o) {
        ScanResult result = (ScanResult) o;
        AppLogger logger = AppLogger.INSTANCE;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "it");
        RxBleDevice bleDevice = result.getBleDevice();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bleDevice, "it.bleDevice");
        // A device that advertises no name gives null here, which is logged as "null".
        String name = bleDevice.getName();
        RxBleDevice addressDevice = result.getBleDevice();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(addressDevice, "it.bleDevice");
        logger.log("reScanDevice: onNext 设备 " + name + "  address " + addressDevice.getMacAddress() + " ");
        RxBleDevice macDevice = result.getBleDevice();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(macDevice, "it.bleDevice");
        String macAddress = macDevice.getMacAddress();
        // Connect only to the device whose address matches the paired one
        if ((macAddress != null && macAddress.length() != 0 ? 0 : 1) == 0 && kotlin.jvm.internal.Intrinsics.areEqual(targetDevice.getBleAddress(), macAddress)) {
            StringBuilder builder = Helpers.newStringBuilder("reScanDevice: 搜索到指定设备 ");
            RxBleDevice matchedDevice = result.getBleDevice();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(matchedDevice, "it.bleDevice");
            StringBuilder builder1 = builder.append(matchedDevice.getName()).append("  address ");
            RxBleDevice matchedAddressDevice = result.getBleDevice();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(matchedAddressDevice, "it.bleDevice");
            logger.log(builder1.append(matchedAddressDevice.getMacAddress()).append(' ').toString());
            AppCameraHolder scanner = this.scanner;
            // The sender is created lazily. If it is still null after initialize, binding is
            // skipped, but the scan is still stopped and deviceFound is still set.
            if (scanner.commandSender == null) {
                scanner.initialize();
            }
            BleCommandSender commandSender = this.scanner.commandSender;
            if (commandSender != null) {
                // The device type comes from the stored target, not from the scan result.
                commandSender.bindDevice(new BluetoothDeviceInfo(result, targetDevice.getDeviceType(), false, null, null, null));
            }
            io.reactivex.disposables.Disposable scanSubscription = this.scanner.scanSubscription;
            if (scanSubscription != null) {
                // Disposing ends the scan stream, so no further results reach this consumer.
                scanSubscription.dispose();
            }
            this.scanner.deviceFound = true;
        }
    }

    public ScanResultMatcher(AppCameraHolder scanner, DeviceInfo targetDevice) {
        this.scanner = scanner;
        this.targetDevice = targetDevice;
    }
}
