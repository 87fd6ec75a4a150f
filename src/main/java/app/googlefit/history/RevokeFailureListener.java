/*
 * Failure callback for a revoke task. It logs a fixed message under the tag of the
 * GoogleFitHistory it holds, and the exception passed in is not logged or rethrown.
 */
package app.googlefit.history;

import app.util.AppLogger;

public final class RevokeFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public final GoogleFitHistory history;

    public RevokeFailureListener(GoogleFitHistory googleFitHistory) {
        this.history = googleFitHistory;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        AppLogger.INSTANCE.log(this.history.tag, "取消授权失败");
    }
}
