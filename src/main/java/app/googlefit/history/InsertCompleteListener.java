/*
 * Completion callback for the inserts started by insertOrUpdateData. It logs success at info
 * level, or the failure together with the task's exception at error level, both under the tag of
 * the GoogleFitHistory it holds.
 */
package app.googlefit.history;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class InsertCompleteListener<TResult> implements OnCompleteListener<Void> {
    public final GoogleFitHistory history;

    public InsertCompleteListener(GoogleFitHistory googleFitHistory) {
        this.history = googleFitHistory;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.i(this.history.tag, "Data insert was successful!");
        } else {
            Log.e(this.history.tag, "There was a problem inserting the dataset.", task.getException());
        }
    }
}
