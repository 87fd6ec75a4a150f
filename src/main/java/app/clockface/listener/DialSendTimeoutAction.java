package app.clockface.listener;

import app.event.MessageEvent;
import app.util.AppLogger;
import a0.a.a.EventBus;
import v.a.n0.Action;

public final class DialSendTimeoutAction implements Action {
    public final static DialSendTimeoutAction INSTANCE = new DialSendTimeoutAction();

    @Override
    public final void run() {
        AppLogger.INSTANCE.log("--- 超时  DIAL_SEND_END  false");
        EventBus.b().g(new MessageEvent("DIAL_SEND_END", Boolean.FALSE));
    }
}
