package app.update;

import app.util.AppLogger;

/**
 * Completion hook for the version check.
 */
public final class VersionCheckCompleteAction implements v.a.n0.a {
    public static final VersionCheckCompleteAction INSTANCE = new VersionCheckCompleteAction();

    @Override // v.a.n0.a
    public final void run() {
        AppLogger.INSTANCE.info("版本检查完成 ");
    }
}
