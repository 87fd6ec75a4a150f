/*
 * Shared RxJava error consumer with an empty accept, so any error routed to it is dropped without
 * logging or rethrowing.
 */
package app.device.sync;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoringConsumer<T> implements Consumer<Throwable> {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer<>();

    public ErrorIgnoringConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
    }
}
