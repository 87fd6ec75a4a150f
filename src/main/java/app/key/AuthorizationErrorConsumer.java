package app.key;

import app.event.MessageEvent;
import app.util.AppLogger;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

/**
 * Shared error handler for the authorization request.
 */
public final class AuthorizationErrorConsumer<T> implements Consumer {
    public static final AuthorizationErrorConsumer INSTANCE = new AuthorizationErrorConsumer();

    public AuthorizationErrorConsumer() {
    }

    @Override
    public final void accept(Object error) {
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("请求授权失败 ");
        stringBuilder.append(error);
        logger.info(stringBuilder.toString());
        // A failed authorization ends with a FIRMWARE_UPDATE_END message carrying false.
        EventBus.getDefault().post(new MessageEvent("FIRMWARE_UPDATE_END", Boolean.valueOf(false)));
    }
}
