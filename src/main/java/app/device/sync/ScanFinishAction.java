/*
 * Runs when a scan stream ends for any reason: it logs, notifies the holder that the scan
 * finished, then drops the stored scan subscription.
 */
package app.device.sync;

import app.util.AppLogger;
import io.reactivex.functions.Action;

public final class ScanFinishAction implements Action {
    public final AppCameraHolder this$0;

    public ScanFinishAction(AppCameraHolder appCameraHolder) {
        this.this$0 = appCameraHolder;
    }

    @Override
    public final void run() {
        AppLogger.INSTANCE.log("scanDevice doFinally ");
        AppCameraHolder.notifyScanFinished(this.this$0);
        // The reference is cleared after the notification, once the stream has terminated.
        this.this$0.scanDisposable = null;
    }
}
