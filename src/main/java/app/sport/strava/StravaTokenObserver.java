package app.sport.strava;

import com.dradanor.orunningplus.bean.TokenRespone;
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity;

import app.text.Helpers;
import app.util.AppLogger;
import app.util.PreferenceStore;

import k.a.l0;

import kotlin.jvm.internal.Intrinsics;

import v.a.k0.c;
import v.a.z_2;

/**
 * Stores the refreshed Strava tokens and continues the detail screen once the token check
 * completes.
 */
public final class StravaTokenObserver implements z_2 {
    public final SportDetailsActivity activity;

    public StravaTokenObserver(SportDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        AppLogger.INSTANCE.log("Token检查完毕");
        SportDetailsActivity activity = this.activity;
        // continue in a coroutine once the token check has finished
        v.a.s0.a.D(l0.a, null, 0, new AfterTokenCheckBlock(activity, null), 3, null);
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.e(e, "e");
        Helpers.callbackWithThrowable("Token检查出错  e  ", e, AppLogger.INSTANCE);
    }

    @Override
    public void onNext(Object o) {
        TokenRespone tokenRespone = (TokenRespone) o;
        Intrinsics.e(tokenRespone, "tokenRespone");
        // Stored as type, space and token, e.g. "Bearer" and "abc" give "Bearer abc".
        String token2 = tokenRespone.getToken_type() + " " + tokenRespone.getAccess_token();
        Intrinsics.e(token2, "token");
        PreferenceStore store = PreferenceStore.instance;
        // Each response overwrites both stored tokens.
        store.writeValue("STRAVA_TOKEN", token2);
        String refreshToken = tokenRespone.getRefresh_token();
        Intrinsics.e(refreshToken, "token");
        store.writeValue("REFRESH_TOKEN", refreshToken);
        AppLogger.INSTANCE.log("Token需要刷新");
    }

    @Override
    public void onSubscribe(c d) {
        Intrinsics.e(d, "d");
    }
}
