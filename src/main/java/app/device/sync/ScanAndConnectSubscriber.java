/*
 * Starts a BLE scan when the scan timer's Flowable is subscribed, as part of reconnecting to a
 * paired device. It logs the thread, builds an unfiltered scan, and stores the resulting
 * Disposable in the AppCameraHolder's scanSubscription, where other steps can dispose it. Results
 * go to a ScanResultConsumer and end-of-stream cleanup goes to a ConnectFinallyAction. Both are
 * given this object, and with it the holder, the MAC address and the shared flag.
 */
package app.device.sync;

import com.dradanor.orunningplus.OSportApplciation;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanResult;
import com.polidea.rxandroidble2.scan.ScanSettings;

import app.text.Helpers;
import app.util.AppLogger;

import java.util.Objects;

public final class ScanAndConnectSubscriber<T> implements io.reactivex.functions.Consumer {
    public final AppCameraHolder scanner;
    public final String macAddress;
    /**
     * The BooleanRef is shared by reference, so any value set through it is seen by every holder
     * of the same ref.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef callback;

    @Override
    public void accept(Object o) {
        org.reactivestreams.Subscription subscription = (org.reactivestreams.Subscription) o;
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder builder = Helpers.newStringBuilder("connectPairedDevice: doOnSubscribe scanTimerDisposable thread : ");
        Thread thread = Thread.currentThread();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thread, "Thread.currentThread()");
        logger.log(builder.append(thread.getName()).toString());
        AppCameraHolder scanner = this.scanner;
        // An empty filter matches every advertising device, so picking the target is left to the
        // result consumer.
        ScanFilter filter = new ScanFilter.Builder().build();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(filter, "ScanFilter.Builder().build()");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filter, "scanFilter");
        // Mode 2 is the library's low-latency scan mode, and callback type 1 reports every
        // matching advertisement.
        ScanSettings settings = new ScanSettings.Builder().setScanMode(2).setCallbackType(1).build();
        Objects.requireNonNull(OSportApplciation.instance);
        RxBleClient rxBleClient = OSportApplciation.rxBleClient;
        // If the client was never set, this throws UninitializedPropertyAccessException and no
        // scan starts.
        if (rxBleClient == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rxBleClient");
            throw null;
        }
        io.reactivex.Observable<ScanResult> scanObservable = rxBleClient.scanBleDevices(settings, filter);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(scanObservable, "OSportApplciation.rxBleC…     scanFilter\n        )");
        // The scan subscribes on a new thread and delivers results on the io scheduler. Keeping
        // the Disposable lets the scan be stopped later, which also runs the doFinally action.
        scanner.scanSubscription = scanObservable.observeOn(io.reactivex.schedulers.Schedulers.io()).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).doOnSubscribe(ScanSubscribeLogger.INSTANCE).doFinally(new ConnectFinallyAction(this))
                .subscribe(new ScanResultConsumer(this), ErrorIgnoringConsumer.INSTANCE, EmptyRunnable.INSTANCE);
    }

    public ScanAndConnectSubscriber(AppCameraHolder scanner, String macAddress, kotlin.jvm.internal.Ref.BooleanRef callback) {
        this.scanner = scanner;
        this.macAddress = macAddress;
        this.callback = callback;
    }
}
