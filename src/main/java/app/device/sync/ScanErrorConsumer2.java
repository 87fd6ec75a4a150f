package app.device.sync;

import app.event.MessageEvent;
import app.util.AppLogger;
import x.u.c.h_2;

/**
 * Logs the error text, then sends the throwable in a SCAN_ERROR MessageEvent through the same call
 * that ScanDeviceRunnable uses for SCAN_RESULT.
 */
public final class ScanErrorConsumer2<T> implements v.a.n0.g {
    public static final ScanErrorConsumer2 INSTANCE = new ScanErrorConsumer2<>();

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        AppLogger.Companion appLogger = AppLogger.INSTANCE;
        StringBuilder sb = new StringBuilder();
        sb.append("ble 搜索蓝牙出错  ");
        sb.append(th);
        appLogger.log(sb.toString());
        a0.a.a.c eventBus = a0.a.a.c.b();
        h_2.d(th, "it");
        eventBus.g(new MessageEvent("SCAN_ERROR", th));
    }
}
