/*
 * Handles each result emitted by a Bluetooth scan and deduplicates it by MAC address against the
 * owner's scanResults list. A result without a BLE device is dropped, and one whose address is
 * already in the list is ignored. A new result is logged, appended to the list and handed to a
 * ScanDeviceRunnable on a shared pool tagged scanDevice, which converts and publishes it. The
 * result is added here before its task runs, so a later advertisement from the same device is
 * skipped even while the first is still being processed.
 */
package app.device.sync;

import com.polidea.rxandroidble2.scan.ScanResult;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.text.Helpers;
import app.util.AppLogger;
import app.util.DiscardPolicy;
import app.util.ThreadPoolConfig;
import kotlin.jvm.internal.Intrinsics;

public final class ScanResultConsumer2<T> implements io.reactivex.functions.Consumer {
    public final AppCameraHolder owner;

    public ScanResultConsumer2(AppCameraHolder appCameraHolder) {
        this.owner = appCameraHolder;
    }

    @Override
    public void accept(Object obj) {
        ScanResult scanResult = (ScanResult) obj;
        Intrinsics.checkNotNullExpressionValue(scanResult, "scanResult");
        if (scanResult.getBleDevice() != null) {
            // Walks every stored result; found becomes true once any stored address equals the
            // incoming one. Example: with AA and BB stored, an incoming BB sets found and nothing
            // is added.
            Iterator iterator = this.owner.scanResults.iterator();
            boolean found = false;
            while (iterator.hasNext()) {
                ScanResult existing = (ScanResult) iterator.next();
                Intrinsics.checkNotNullExpressionValue(existing.getBleDevice(), "it.bleDevice");
                String macAddress = existing.getBleDevice().getMacAddress();
                Intrinsics.checkNotNullExpressionValue(scanResult.getBleDevice(), "scanResult.bleDevice");
                if (Intrinsics.areEqual((Object) macAddress, (Object) scanResult.getBleDevice().getMacAddress())) {
                    found = true;
                }
            }
            if (!found) {
                AppLogger appLogger = AppLogger.INSTANCE;
                StringBuilder sb = Helpers.newStringBuilder("识别到未知设备........ ");
                sb.append(scanResult.getBleDevice().getBluetoothDevice().getAddress());
                sb.append(' ');
                sb.append(scanResult.getBleDevice().getBluetoothDevice().getName());
                sb.append('\"');
                appLogger.log(sb.toString());
                this.owner.scanResults.add(scanResult);
                ScanDeviceRunnable task = new ScanDeviceRunnable(this, scanResult);
                ThreadPoolConfig manager = ThreadPoolConfig.ThreadPoolConfigHolder.INSTANCE;
                Objects.requireNonNull(manager);
                // One executor per tag, created on first use
                ThreadPoolExecutor executor = manager.executors.get("scanDevice");
                // A missing executor is built from the config's pool sizes, a keep-alive time in
                // seconds and a bounded queue. Tasks that do not fit go to the DiscardPolicy
                // handler, and core threads may time out, so an idle pool releases its threads.
                if (executor == null) {
                    executor = new ThreadPoolExecutor(manager.corePoolSize, manager.maxPoolSize, manager.keepAliveSeconds, TimeUnit.SECONDS,
                            new ArrayBlockingQueue<>(manager.queueCapacity), Executors.defaultThreadFactory(), DiscardPolicy.INSTANCE);
                    executor.allowCoreThreadTimeOut(true);
                    manager.executors.put("scanDevice", executor);
                }
                // execute returns at once; the conversion and the event post happen on a pool
                // thread.
                executor.execute(task);
            }
        }
    }
}
