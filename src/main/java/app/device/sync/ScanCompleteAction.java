/*
 * A completion action for the rescan subscription that logs a fixed prefix followed by the name of
 * the thread that ran it. The name shows which scheduler thread delivered the completion.
 */
package app.device.sync;

import app.text.Helpers;
import app.util.AppLogger;
import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class ScanCompleteAction implements Action {
    public static final ScanCompleteAction INSTANCE = new ScanCompleteAction();

    public final void run() {
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder builder = Helpers.newStringBuilder("reScanDevice: onComplete scanDisposable thread : ");
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        builder.append(currentThread.getName());
        logger.log(builder.toString());
    }
}
