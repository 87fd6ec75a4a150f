/*
 * Completion callback for the step inserts in insertOrUpdateStep. Success goes to AppLogger rather
 * than Log, while a failure goes to Log.e with the task's exception. Both use the tag of the
 * GoogleFitHistory it holds.
 */
package app.googlefit.history;

import android.util.Log;

import app.util.AppLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class InsertCompleteLogListener<TResult> implements OnCompleteListener<Void> {
    public final GoogleFitHistory history;

    public InsertCompleteLogListener(GoogleFitHistory googleFitHistory) {
        this.history = googleFitHistory;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            AppLogger.INSTANCE.log(this.history.tag, "Data insert was successful!");
        } else {
            Log.e(this.history.tag, "There was a problem inserting the dataset.", task.getException());
        }
    }
}
