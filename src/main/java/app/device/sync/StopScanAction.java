/*
 * Logs and asks the holder to stop its device scan. It is an RxJava Action, so it runs when the
 * stream it is attached to calls it.
 */
package app.device.sync;

import app.util.AppLogger;
import io.reactivex.functions.Action;

public final class StopScanAction implements Action {
    public final AppCameraHolder this$0;

    public StopScanAction(AppCameraHolder appCameraHolder) {
        this.this$0 = appCameraHolder;
    }

    @Override
    public final void run() {
        AppLogger.INSTANCE.log("scanAllDevice: doOnComplete  stopScanDevice");
        this.this$0.stopScanDevice();
    }
}
