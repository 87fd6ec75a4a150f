/*
 * An RxJava action that logs a timeout and posts a DIAL_SEND_END event carrying false on the
 * default EventBus, reporting that the face send ended without success.
 */
package app.clockface.listener;

import app.event.MessageEvent;
import app.util.AppLogger;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.functions.Action;

public final class DialSendTimeoutAction implements Action {
    public final static DialSendTimeoutAction INSTANCE = new DialSendTimeoutAction();

    @Override
    public final void run() {
        AppLogger.INSTANCE.log("--- 超时  DIAL_SEND_END  false");
        EventBus.getDefault().post(new MessageEvent("DIAL_SEND_END", Boolean.FALSE));
    }
}
