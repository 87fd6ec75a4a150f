/*
 * Cleanup step that runs when the scan-and-connect stream ends for any reason. It logs the current
 * thread name, calls stopScan on the owner's scanner, clears the scanner's scanDisposable
 * reference and disposes any pending connect subscription.
 */
package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectFinallyAction implements Action {
    public final ScanAndConnectSubscriber owner;

    public ConnectFinallyAction(ScanAndConnectSubscriber scanAndConnectSubscriber) {
        this.owner = scanAndConnectSubscriber;
    }

    @Override
    public final void run() {
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder builder = Helpers.newStringBuilder("connectPairedDevice: doFinally scanDisposable thread : ");
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        builder.append(currentThread.getName());
        logger.info(builder.toString());
        AppCameraHolder.stopScan(this.owner.scanner);
        AppCameraHolder appCameraHolder = this.owner.scanner;
        // Only the reference is cleared here; stopping the scan is left to the stopScan call
        // above.
        appCameraHolder.scanDisposable = null;
        Disposable disposable = appCameraHolder.connectDisposable;
        // connectDisposable is null when no connection attempt was started.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
