/*
 * An RxJava consumer that discards every Long it receives, shared through its single static
 * instance.
 */
package app.clockface.listener;

import io.reactivex.functions.Consumer;

public final class IgnoreLongConsumer<T> implements Consumer<Long> {
    public static final IgnoreLongConsumer INSTANCE = new IgnoreLongConsumer();

    @Override
    public final void accept(Long it) {
        // ignore
    }
}
