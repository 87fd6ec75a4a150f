package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;

/**
 * Shared hook run when the re-scan subscribes. It only logs the current thread name, and the
 * disposable is not used.
 */
public final class ReScanSubscribeLogger<T> implements v.a.n0.g {
    public static final ReScanSubscribeLogger instance = new ReScanSubscribeLogger<>();

    @Override
    public void accept(Object o) {
        v.a.k0.c disposable = (v.a.k0.c) o;
        AppLogger.Logger logger = AppLogger.INSTANCE;
        StringBuilder builder = Helpers.newStringBuilder("reScanDevice: doOnSubscribe scanDisposable thread : ");
        Thread thread = Thread.currentThread();
        x.u.c.h_2.d(thread, "Thread.currentThread()");
        logger.log(builder.append(thread.getName()).toString());
    }
}
