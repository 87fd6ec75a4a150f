/*
 * An RxJava error consumer that swallows every Throwable, so the errors it receives are neither
 * logged nor rethrown.
 */
package app.clockface.listener;

import io.reactivex.functions.Consumer;

public final class ThrowableConsumer<T> implements Consumer<Throwable> {
    public final static ThrowableConsumer INSTANCE = new ThrowableConsumer();

    @Override
    public final void accept(Throwable it) {
        // ignore
    }
}
