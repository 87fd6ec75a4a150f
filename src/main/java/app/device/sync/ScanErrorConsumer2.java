/*
 * Shared error callback for a Bluetooth scan. It logs the throwable and republishes it on the
 * default EventBus as a SCAN_ERROR event, so subscribers learn of the failure without holding the
 * Rx subscription.
 */
package app.device.sync;

import app.event.MessageEvent;
import app.util.AppLogger;
import kotlin.jvm.internal.Intrinsics;

public final class ScanErrorConsumer2<T> implements io.reactivex.functions.Consumer {
    public static final ScanErrorConsumer2 INSTANCE = new ScanErrorConsumer2<>();

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        AppLogger appLogger = AppLogger.INSTANCE;
        StringBuilder sb = new StringBuilder();
        sb.append("ble 搜索蓝牙出错  ");
        sb.append(th);
        appLogger.log(sb.toString());
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        // This check runs after the log line, so a null throwable is first logged as "null" and
        // only then fails here.
        Intrinsics.checkNotNullExpressionValue(th, "it");
        eventBus.post(new MessageEvent("SCAN_ERROR", th));
    }
}
