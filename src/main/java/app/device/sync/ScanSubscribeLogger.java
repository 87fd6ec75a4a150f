/*
 * Shared doOnSubscribe hook for the paired-device scan that logs the name of the subscribing
 * thread. The Disposable argument is ignored, and ConnectFinallyAction logs the matching thread
 * for the doFinally step.
 */
package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ScanSubscribeLogger<T> implements Consumer<Disposable> {
    public static final ScanSubscribeLogger INSTANCE = new ScanSubscribeLogger<>();

    public ScanSubscribeLogger() {
    }

    @Override
    public final void accept(Disposable disposable) {
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder builder = Helpers.newStringBuilder("connectPairedDevice: doOnSubscribe scanDisposable thread : ");
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        builder.append(currentThread.getName());
        logger.info(builder.toString());
    }
}
