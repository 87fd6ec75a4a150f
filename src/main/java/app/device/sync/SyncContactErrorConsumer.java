/*
 * Shared androidx Consumer for a failed contact sync: it prints the throwable's stack trace and
 * logs a failure line. The throwable must be non-null.
 */
package app.device.sync;

import androidx.core.util.Consumer;
import app.util.AppLogger;
import kotlin.jvm.internal.Intrinsics;

public final class SyncContactErrorConsumer<T> implements Consumer<Throwable> {
    public static final SyncContactErrorConsumer INSTANCE = new SyncContactErrorConsumer<>();

    public SyncContactErrorConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        throwable.printStackTrace();
        AppLogger.INSTANCE.info("false 同步联系人");
    }
}
