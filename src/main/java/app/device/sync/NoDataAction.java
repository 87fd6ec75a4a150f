/*
 * Delayed action that, when no data has come back in time, logs a warning and has the WatchManager
 * session send its next packet.
 */
package app.device.sync;

import app.util.AppLogger;
import app.util.DelayedTask;

public final class NoDataAction implements DelayedTask.Action {
    public final WatchManager syncSession;

    public NoDataAction(WatchManager syncSession) {
        this.syncSession = syncSession;
    }

    @Override
    public final void run() {
        AppLogger.INSTANCE.warn("无数据返回 下一条");
        syncSession.sendNextPacket();
    }
}
