/*
 * Success callback for a revoke task. It logs a fixed message under the tag of the
 * GoogleFitHistory it holds; the Void result is ignored and nothing else changes.
 */
package app.googlefit.history;

import app.util.AppLogger;

public final class RevokeSuccessListener<TResult> implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    public final GoogleFitHistory history;

    public RevokeSuccessListener(GoogleFitHistory googleFitHistory) {
        this.history = googleFitHistory;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Void result) {
        AppLogger.INSTANCE.log(this.history.tag, "取消授权成功");
    }
}
