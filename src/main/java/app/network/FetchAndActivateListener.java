/*
 * Logs whether a Google Play services Boolean task succeeded, with messages naming
 * fetchAndActivate; the task's Boolean value is never read, only isSuccessful.
 */
package app.network;

import app.util.AppLogger;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FetchAndActivateListener<TResult> implements OnCompleteListener<Boolean> {
    @Override
    public final void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            AppLogger.INSTANCE.info("fetchAndActivate  success");
        } else {
            AppLogger.INSTANCE.info("fetchAndActivate  fail");
        }
    }

    /**
     * Shared stateless instance, so callers can register it without building a new listener.
     */
    public static final FetchAndActivateListener instance = new FetchAndActivateListener<>();
}
