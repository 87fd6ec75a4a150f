package app.googlefit.history;

import app.util.AppLogger;

/**
 * Only logs to AppLogger under the history tag when revocation succeeds.
 */
public final class RevokeSuccessListener<TResult> implements h.m.a.b.m.f<Void> {
    public final GoogleFitHistory history;

    public RevokeSuccessListener(GoogleFitHistory googleFitHistory) {
        this.history = googleFitHistory;
    }

    @Override // h.m.a.b.m.f
    public void onSuccess(Void result) {
        AppLogger.INSTANCE.log(this.history.tag, "取消授权成功");
    }
}
