/*
 * Logs the exception when the app update check task fails; it holds no state, so one shared
 * INSTANCE is reused.
 */
package app.diagnostics.check;

import app.util.AppLogger;

public final class UpdateCheckFailureListener implements com.google.android.play.core.tasks.OnFailureListener {
    public static final UpdateCheckFailureListener INSTANCE = new UpdateCheckFailureListener();

    @Override
    public final void onFailure(Exception exc) {
        AppLogger.INSTANCE.log("checkApp addOnFailureListener " + exc);
    }
}
