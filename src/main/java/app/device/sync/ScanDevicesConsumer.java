/*
 * Starts a BLE scan through the application's RxBleClient, or resets the holder's result list when
 * a scan is already running. Results, errors and completion go to other handlers. The subscription
 * is stored in the holder's scanDisposable, and ScanFinishAction clears it again when the stream
 * ends. The holder's scanning state, its scannedDevices list and scanDisposable are the state this
 * code shares with them.
 */
package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;
import com.dradanor.orunningplus.OSportApplciation;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Objects;

public final class ScanDevicesConsumer<T> implements Consumer {
    public final AppCameraHolder this$0;

    public ScanDevicesConsumer(AppCameraHolder appCameraHolder) {
        this.this$0 = appCameraHolder;
    }

    @Override
    public void accept(Object object) {
        AppLogger logger = AppLogger.INSTANCE;
        logger.log("scanAllDevice: doOnSubscribe  scanDevice");
        AppCameraHolder holder = this.this$0;
        // The filter is built with no criteria set.
        ScanFilter scanFilter = new ScanFilter.Builder().build();
        Intrinsics.checkNotNullExpressionValue(scanFilter, "ScanFilter.Builder().build()");
        Objects.requireNonNull(holder);
        Intrinsics.checkNotNullParameter(scanFilter, "scanFilter");
        logger.log(Helpers.newBuilder("scanDevice  ").append(holder.isScanning()).toString());
        // If a scan is already running, no second scan is started; only the list of devices found
        // so far is emptied.
        if (holder.isScanning()) {
            logger.log(Helpers.newBuilder("\u6b63\u5728\u641c\u7d22\u4e2d  ").append(holder.scannedDevices.size()).toString());
            Collection devices = holder.scannedDevices;
            // A null list is treated as empty, so clear is called only on a non-empty list.
            boolean empty = devices == null || devices.isEmpty();
            if (!empty) {
                holder.scannedDevices.clear();
            }
        } else {
            Intrinsics.checkNotNullParameter(scanFilter, "scanFilter");
            // The scan mode and callback type are fixed to the constants shown.
            ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(2).setCallbackType(1).build();
            Objects.requireNonNull(OSportApplciation.getInstance());
            RxBleClient rxBleClient = OSportApplciation.rxBleClient;
            // rxBleClient must be set on the application before this runs; otherwise the Kotlin
            // runtime throws an uninitialized-property exception here.
            if (rxBleClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rxBleClient");
                throw null;
            }
            Observable<ScanResult> scanResults = rxBleClient.scanBleDevices(scanSettings, scanFilter);
            Intrinsics.checkNotNullExpressionValue(scanResults, "OSportApplciation.rxBleC\u2026     scanFilter\n        )");
            // The scan runs on the io scheduler and results arrive on a new thread. doFinally runs
            // ScanFinishAction on completion, error or disposal. Results go to
            // ScanResultConsumer2, errors to ScanErrorConsumer2 and completion to
            // SearchDoneRunnable.
            holder.scanDisposable = scanResults.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.newThread()).doFinally(new ScanFinishAction(holder)).subscribe(new ScanResultConsumer2(holder), ScanErrorConsumer2.INSTANCE, SearchDoneRunnable.INSTANCE);
        }
    }
}
