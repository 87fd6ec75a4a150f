package app.googlefit.history;

import android.util.Log;

import h.m.a.b.m.d;
import h.m.a.b.m.i;

/**
 * Logs the outcome of an update. A failure is logged together with the task's throwable; nothing
 * is retried.
 */
public final class UpdateCompleteListener<TResult> implements d<Void> {
    public final GoogleFitHistory history;

    public UpdateCompleteListener(GoogleFitHistory googleFitHistory) {
        this.history = googleFitHistory;
    }

    @Override // h.m.a.b.m.d
    public final void a(i<Void> task) {
        if (task.l()) {
            Log.i(this.history.tag, "Data update was successful.");
        } else {
            Log.e(this.history.tag, "There was a problem updating the dataset.", task.h());
        }
    }
}
