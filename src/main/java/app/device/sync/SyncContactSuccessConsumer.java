/*
 * Shared androidx Consumer for a successful contact sync that only logs a success line; the Void
 * result is ignored.
 */
package app.device.sync;

import androidx.core.util.Consumer;
import app.util.AppLogger;

public final class SyncContactSuccessConsumer<T> implements Consumer<Void> {
    public static final SyncContactSuccessConsumer INSTANCE = new SyncContactSuccessConsumer<>();

    public SyncContactSuccessConsumer() {
    }

    @Override
    public final void accept(Void result) {
        AppLogger.INSTANCE.info("success 同步联系人");
    }
}
