/*
 * Play Core completion callback for the app update check that only logs the finished task; it
 * holds no state, so one shared INSTANCE serves every registration.
 */
package app.diagnostics.check;

import app.util.AppLogger;

import com.google.android.play.core.tasks.Task;

public final class UpdateCheckCompleteListener<ResultT> implements com.google.android.play.core.tasks.OnCompleteListener<com.google.android.play.core.appupdate.AppUpdateInfo> {
    public static final UpdateCheckCompleteListener INSTANCE = new UpdateCheckCompleteListener();

    @Override // com.google.android.play.core.tasks.OnCompleteListener
    public final void onComplete(Task<com.google.android.play.core.appupdate.AppUpdateInfo> task) {
        // Completion fires after success and after failure, so this line is logged once for each
        // finished check.
        AppLogger.INSTANCE.log("checkApp addOnCompleteListener " + task);
    }
}
