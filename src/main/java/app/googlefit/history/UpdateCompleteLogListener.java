package app.googlefit.history;

import android.util.Log;

import h.m.a.b.m.d;
import h.m.a.b.m.i;

/**
 * Behaves the same as UpdateCompleteListener. Both success and failure are logged through
 * android.util.Log.
 */
public final class UpdateCompleteLogListener<TResult> implements d<Void> {
    public final GoogleFitHistory history;

    public UpdateCompleteLogListener(GoogleFitHistory googleFitHistory) {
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
