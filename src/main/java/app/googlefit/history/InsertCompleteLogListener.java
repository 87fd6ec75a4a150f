package app.googlefit.history;

import android.util.Log;

import app.util.AppLogger;
import h.m.a.b.m.d;
import h.m.a.b.m.i;

/**
 * Like InsertCompleteListener, except success goes to AppLogger; failures still go to
 * android.util.Log with the throwable.
 */
public final class InsertCompleteLogListener<TResult> implements d<Void> {
    public final GoogleFitHistory history;

    public InsertCompleteLogListener(GoogleFitHistory googleFitHistory) {
        this.history = googleFitHistory;
    }

    @Override // h.m.a.b.m.d
    public final void a(i<Void> task) {
        if (task.l()) {
            AppLogger.INSTANCE.log(this.history.tag, "Data insert was successful!");
        } else {
            Log.e(this.history.tag, "There was a problem inserting the dataset.", task.h());
        }
    }
}
