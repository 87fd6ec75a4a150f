/*
 * Completion callback of a version check that only writes a log line.
 */
package app.update;

import app.util.AppLogger;

public final class VersionCheckCompleteAction implements io.reactivex.functions.Action {
    public static final VersionCheckCompleteAction INSTANCE = new VersionCheckCompleteAction();

    @Override // io.reactivex.functions.Action
    public final void run() {
        AppLogger.INSTANCE.info("版本检查完成 ");
    }
}
