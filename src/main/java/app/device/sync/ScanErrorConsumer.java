package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Error handler for the rescan subscription. It logs the current thread name together with the
 * throwable.
 */
public final class ScanErrorConsumer<T> implements Consumer<Throwable> {
    /**
     * Holds no state, so this one shared instance can serve every subscription.
     */
    public static final ScanErrorConsumer INSTANCE = new ScanErrorConsumer<>();

    public final void accept(Throwable throwable) {
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder builder = Helpers.newStringBuilder("reScanDevice: onError scanDisposable thread : ");
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        builder.append(currentThread.getName());
        builder.append(" error : ");
        // StringBuilder.append(Object) goes through String.valueOf, so the throwable's toString is
        // written, and a null throwable appears as "null".
        builder.append(throwable);
        logger.log(builder.toString());
    }
}
