/*
 * RxJava subscribe hook for the device re-scan that logs the name of the thread on which the scan
 * subscription starts. It holds no state, so the one shared instance serves every subscription.
 */
package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;

public final class ReScanSubscribeLogger<T> implements io.reactivex.functions.Consumer {
    public static final ReScanSubscribeLogger instance = new ReScanSubscribeLogger<>();

    @Override
    public void accept(Object o) {
        io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) o;
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder builder = Helpers.newStringBuilder("reScanDevice: doOnSubscribe scanDisposable thread : ");
        Thread thread = Thread.currentThread();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thread, "Thread.currentThread()");
        logger.log(builder.append(thread.getName()).toString());
    }
}
