/*
 * Cleanup run when the re-scan stream ends: it logs the thread, stops the scan on the holder,
 * clears the stored scan subscription and disposes the holder's separate scanDisposable if one is
 * set.
 */
package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;

public final class ScanFinallyAction implements io.reactivex.functions.Action {
    public final AppCameraHolder scanner;

    @Override
    public final void run() {
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder builder = Helpers.newStringBuilder("reScanDevice: doFinally scanDisposable thread : ");
        Thread thread = Thread.currentThread();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(thread, "Thread.currentThread()");
        logger.log(builder.append(thread.getName()).toString());
        AppCameraHolder.stopScan(this.scanner);
        AppCameraHolder scanner = this.scanner;
        // Cleared so the holder no longer refers to the finished subscription.
        scanner.scanSubscription = null;
        io.reactivex.disposables.Disposable scanDisposable = scanner.scanDisposable;
        if (scanDisposable != null) {
            scanDisposable.dispose();
        }
    }

    public ScanFinallyAction(AppCameraHolder scanner) {
        this.scanner = scanner;
    }
}
