/*
 * Shared doOnSubscribe hook for the history step save stream that logs the name of the thread the
 * subscription happens on. The Disposable it receives is not used.
 */
package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class SaveHistorySubscribeLogger<T> implements Consumer<Disposable> {
    public static final SaveHistorySubscribeLogger INSTANCE = new SaveHistorySubscribeLogger<>();

    public SaveHistorySubscribeLogger() {
    }

    @Override
    public final void accept(Disposable disposable) {
        AppLogger logger = AppLogger.INSTANCE;
        // Only the thread name is logged, which shows where the subscription step ran alongside
        // the onNext and onComplete thread logs of StepHistoryObserver.
        StringBuilder builder = Helpers.newStringBuilder("saveHistoryStep: doOnSubscribe thread : ");
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        builder.append(currentThread.getName());
        logger.info(builder.toString());
    }
}
