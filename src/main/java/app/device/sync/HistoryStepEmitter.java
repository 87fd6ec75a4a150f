/*
 * Observable source that, on each subscription, logs the size of the captured step-history list,
 * emits that same list once and completes. Its element type matches what StepHistoryObserver takes
 * in onNext.
 */
package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;
import java.util.HashMap;
import java.util.List;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class HistoryStepEmitter implements ObservableOnSubscribe<List<? extends HashMap<?, ?>>> {
    public final List $steps;

    public HistoryStepEmitter(List list) {
        this.$steps = list;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // The captured list must be non-null, since its size is read before it is emitted.
        AppLogger.INSTANCE.info(Helpers.newStringBuilder("历史计步数据 2 ").append(this.$steps.size()).toString());
        emitter.onNext(this.$steps);
        emitter.onComplete();
    }
}
