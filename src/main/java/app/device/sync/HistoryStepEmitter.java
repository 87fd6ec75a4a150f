package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;
import java.util.List;
import v.a.u_2;
import v.a.v_2;
import x.u.c.Intrinsics;

/**
 * Emits the whole list as one item, then completes. An empty list is still emitted once.
 */
public final class HistoryStepEmitter<T> implements v_2 {
    public final List $steps;

    public HistoryStepEmitter(List list) {
        this.$steps = list;
    }

    @Override
    public final void subscribe(u_2 emitter) {
        Intrinsics.e(emitter, "emitter");
        AppLogger.INSTANCE.info(Helpers.newStringBuilder("历史计步数据 2 ").append(this.$steps.size()).toString());
        emitter.onNext(this.$steps);
        emitter.onComplete();
    }
}
