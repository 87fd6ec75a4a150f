/*
 * Completion callback for the update requests sent by insertOrUpdateData. It logs success at info
 * level, or the failure together with the task's exception at error level, through Log under the
 * shared tag.
 */
package app.googlefit.history;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class UpdateCompleteListener<TResult> implements OnCompleteListener<Void> {
    public final GoogleFitHistory history;

    public UpdateCompleteListener(GoogleFitHistory googleFitHistory) {
        this.history = googleFitHistory;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.i(this.history.tag, "Data update was successful.");
        } else {
            Log.e(this.history.tag, "There was a problem updating the dataset.", task.getException());
        }
    }
}
