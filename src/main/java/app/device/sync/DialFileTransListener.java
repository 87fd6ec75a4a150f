/*
 * Relays the watch SDK's file-transfer callbacks for a watch-face upload onto the EventBus, so
 * screens can follow the send without holding the connection. Both failure and completion post
 * "DIAL_SEND_END" with a Boolean outcome, and progress posts "DIAL_SEND_PROGRESS" with the value
 * boxed as an Integer.
 */
package app.device.sync;

import com.crrepa.ble.conn.listener.CRPFileTransListener;

import app.event.MessageEvent;
import app.util.AppLogger;

public final class DialFileTransListener implements CRPFileTransListener {
    @Override
    public void onError(int errorCode) {
        AppLogger.INSTANCE.log("onError: " + errorCode);
        // Subscribers read FALSE as a failed send; the error code itself is only logged, not
        // posted.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("DIAL_SEND_END", Boolean.FALSE));
    }

    @Override
    public void onTransCompleted() {
        AppLogger.INSTANCE.log("onTransCompleted");
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("DIAL_SEND_END", Boolean.TRUE));
    }

    @Override
    public void onTransProgressChanged(int progress) {
        AppLogger.INSTANCE.log("onTransProgressChanged: " + progress);
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("DIAL_SEND_PROGRESS", Integer.valueOf(progress)));
    }

    @Override
    public void onTransProgressStarting() {
        AppLogger.INSTANCE.log("onTransProgressStarting");
    }
}
