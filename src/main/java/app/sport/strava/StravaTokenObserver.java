/*
 * Receives the result of a Strava token check and persists the returned credentials into
 * preferences. Under the observer contract, onNext stores each token response before onComplete
 * runs. onComplete then launches a coroutine that carries on the details screen's work. An error
 * is only logged and launches nothing, so that follow-up runs only after a successful check.
 */
package app.sport.strava;

import com.dradanor.orunningplus.bean.TokenRespone;
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity;

import app.text.Helpers;
import app.util.AppLogger;
import app.util.PreferenceStore;

import kotlinx.coroutines.GlobalScope;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class StravaTokenObserver implements Observer {
    public final SportDetailsActivity activity;

    public StravaTokenObserver(SportDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        AppLogger.INSTANCE.log("Token检查完毕");
        SportDetailsActivity activity = this.activity;
        // continue in a coroutine once the token check has finished
        kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AfterTokenCheckBlock(activity, null));
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // Nothing is retried or stored here; stored tokens are left unchanged.
        Helpers.callbackWithThrowable("Token检查出错  e  ", e, AppLogger.INSTANCE);
    }

    @Override
    public void onNext(Object o) {
        TokenRespone tokenRespone = (TokenRespone) o;
        Intrinsics.checkNotNullParameter(tokenRespone, "tokenRespone");
        // Builds the authorization value as type, space, access token, e.g. "Bearer" and "abc"
        // give "Bearer abc".
        String token2 = tokenRespone.getToken_type() + " " + tokenRespone.getAccess_token();
        Intrinsics.checkNotNullParameter(token2, "token");
        PreferenceStore store = PreferenceStore.instance;
        store.writeValue("STRAVA_TOKEN", token2);
        String refreshToken = tokenRespone.getRefresh_token();
        // A missing refresh token throws here, after the access token has already been written.
        Intrinsics.checkNotNullParameter(refreshToken, "token");
        store.writeValue("REFRESH_TOKEN", refreshToken);
        AppLogger.INSTANCE.log("Token需要刷新");
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The disposable is not kept, so this observer cannot cancel the subscription itself.
        Intrinsics.checkNotNullParameter(d, "d");
    }
}
