/*
 * Reports watch-face file transfer progress from the watch connection as EventBus messages:
 * DIAL_SEND_PROGRESS during the transfer, then DIAL_SEND_END with true on success or false on
 * error. WatchSettings.sendWatchFace creates a new one for each transfer.
 */
package app.device.sync;

import com.crrepa.ble.conn.listener.CRPFileTransListener;

import app.event.MessageEvent;
import app.util.AppLogger;

public final class FileTransferListener implements CRPFileTransListener {
    @Override
    public void onTransProgressStarting() {
        AppLogger.INSTANCE.debug("onTransProgressStarting");
    }

    @Override
    public void onTransProgressChanged(int percent) {
        AppLogger h = AppLogger.INSTANCE;
        h.debug("onTransProgressChanged " + percent);
        // Progress is posted offset by 100, so 40 percent arrives as 140.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("DIAL_SEND_PROGRESS", Integer.valueOf(percent + 100)));
    }

    @Override
    public void onTransCompleted() {
        AppLogger.INSTANCE.debug("onTransCompleted");
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("DIAL_SEND_END", Boolean.TRUE));
    }

    @Override
    public void onError(int code) {
        AppLogger h = AppLogger.INSTANCE;
        h.error("onError " + code);
        h.debug("--- CRP  DIAL_SEND_END  false");
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("DIAL_SEND_END", Boolean.FALSE));
    }
}
