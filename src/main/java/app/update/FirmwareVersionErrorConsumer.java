/*
 * Handles a failed firmware version request by logging the throwable and posting the same
 * no-new-version message the success handler uses when there is no update.
 */
package app.update;

import app.text.Helpers;
import app.util.AppLogger;
import io.reactivex.functions.Consumer;

public final class FirmwareVersionErrorConsumer<T> implements Consumer {
    public static final FirmwareVersionErrorConsumer INSTANCE = new FirmwareVersionErrorConsumer();

    @Override // io.reactivex.functions.Consumer
    public void accept(Object e) {
        Throwable th = (Throwable) e;
        AppLogger.INSTANCE.error("版本检查错误 " + th);
        // Unlike the success path, it leaves the stored new-version flag and check time unchanged.
        Helpers.sendTextMessage("FIRMWARE_NO_NEW_VERSION", org.greenrobot.eventbus.EventBus.getDefault());
    }
}
