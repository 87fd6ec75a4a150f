package app.device.sync;

import v.a.n0.Consumer;

/**
 * Swallows every error it receives, without logging anything.
 */
public final class ErrorIgnoringConsumer<T> implements Consumer<Throwable> {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer<>();

    public ErrorIgnoringConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
    }
}
