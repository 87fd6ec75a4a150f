/*
 * Logs a fixed message when an RxJava subscription starts; the Disposable it receives is not
 * stored or used.
 */
package app.device.sync;

import app.util.AppLogger;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class AlarmQueryConsumer<T> implements Consumer<Disposable> {
    public static final AlarmQueryConsumer INSTANCE = new AlarmQueryConsumer<>();

    public final void accept(Disposable disposable) {
        AppLogger.INSTANCE.log(" 查询闹钟 ");
    }
}
