/*
 * An error consumer that logs a fixed message; the throwable itself is neither logged nor
 * rethrown.
 */
package app.device.sync;

import app.util.AppLogger;
import io.reactivex.functions.Consumer;

public final class QueryErrorConsumer<T> implements Consumer<Throwable> {
    public static final QueryErrorConsumer INSTANCE = new QueryErrorConsumer<>();

    public final void accept(Throwable throwable) {
        AppLogger.INSTANCE.log(" 查询闹钟出错   ");
    }
}
