package app.diagnostics.check;

import app.util.AppLogger;

/**
 * Check failures are only logged, and no diagnostics state is changed here.
 */
public final class UpdateCheckFailureListener implements h.m.a.c.a.j.b {
    public static final UpdateCheckFailureListener INSTANCE = new UpdateCheckFailureListener();

    @Override
    public final void a(Exception exc) {
        AppLogger.INSTANCE.log("checkApp addOnFailureListener " + exc);
    }
}
