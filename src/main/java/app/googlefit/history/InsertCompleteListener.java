package app.googlefit.history;

import android.util.Log;

import h.m.a.b.m.d;
import h.m.a.b.m.i;

/**
 * Logs the outcome of an insert through android.util.Log. A failure is logged together with the
 * task's throwable.
 */
public final class InsertCompleteListener<TResult> implements d<Void> {
    public final GoogleFitHistory history;

    public InsertCompleteListener(GoogleFitHistory googleFitHistory) {
        this.history = googleFitHistory;
    }

    @Override // h.m.a.b.m.d
    public final void a(i<Void> task) {
        if (task.l()) {
            Log.i(this.history.tag, "Data insert was successful!");
        } else {
            Log.e(this.history.tag, "There was a problem inserting the dataset.", task.h());
        }
    }
}
