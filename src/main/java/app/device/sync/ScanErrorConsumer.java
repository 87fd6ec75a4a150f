package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Error handler for the rescan subscription. It logs only the current thread name; the throwable
 * itself is not recorded.
 */
public final class ScanErrorConsumer<T> implements Consumer<Throwable> {
    public static final ScanErrorConsumer INSTANCE = new ScanErrorConsumer<>();

    public final void accept(Throwable throwable) {
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder builder = Helpers.newStringBuilder("reScanDevice: onError scanDisposable thread : ");
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        builder.append(currentThread.getName());
        logger.log(builder.toString());
    }
}
