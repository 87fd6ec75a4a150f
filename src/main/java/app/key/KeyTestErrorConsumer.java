package app.key;

import app.util.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Shared error handler for the key check; it logs a fixed message and discards the throwable.
 */
public final class KeyTestErrorConsumer<T> implements Consumer {
    public static final KeyTestErrorConsumer INSTANCE = new KeyTestErrorConsumer();

    public KeyTestErrorConsumer() {
    }

    @Override
    public final void accept(Object throwable) {
        AppLogger.INSTANCE.info("key 测试失败");
    }
}
