package app.settings;

import app.text.Helpers;
import app.util.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Shared error handler that only logs. The argument must be a Throwable, or the cast fails.
 */
public final class RequestFailConsumer<T> implements Consumer {
    public static final RequestFailConsumer INSTANCE = new RequestFailConsumer();

    public RequestFailConsumer() {
    }

    @Override
    public final void accept(Object error) {
        Helpers.callbackWithThrowable("请求失败 ", (Throwable) error, AppLogger.INSTANCE);
    }
}
