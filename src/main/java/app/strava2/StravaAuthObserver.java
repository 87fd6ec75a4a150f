/*
 * Receives the result of the Strava code exchange. Each token response saves the combined
 * token-type string and the refresh token in PreferenceStore. The activity is then told success
 * when the stream completes, or failure on error.
 */
package app.strava2;

import com.dradanor.orunningplus.function.strava.StravaResponeActivity;

import app.strava.StravaTokenResponse;
import app.util.AppLogger;
import app.util.PreferenceStore;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class StravaAuthObserver implements Observer {
    public final StravaResponeActivity activity;

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }

    public StravaAuthObserver(StravaResponeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        StravaTokenResponse tokenRespone = (StravaTokenResponse) o;
        Intrinsics.checkNotNullParameter(tokenRespone, "tokenRespone");
        // Example: token type "Bearer" and access token "abc" are stored as "Bearer abc".
        String s = tokenRespone.token_type + " " + tokenRespone.access_token;
        Intrinsics.checkNotNullParameter(s, "token");
        PreferenceStore.instance.writeValue("STRAVA_TOKEN", s);
        // A null refresh token throws here after STRAVA_TOKEN has already been written.
        Intrinsics.checkNotNullParameter(tokenRespone.refresh_token, "token");
        PreferenceStore.instance.writeValue("REFRESH_TOKEN", tokenRespone.refresh_token);
        AppLogger.log("获取到授权返回  1  ");
        AppLogger.log("获取到授权返回   2 ");
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        AppLogger.log("onError:   e " + e);
        AppLogger.log("Strava 授权出错  e " + e);
        // On error, onComplete is not called, so the activity sees only this failure result.
        activity.showResult(false);
    }

    @Override
    public void onComplete() {
        AppLogger.log("Strava 授权完成");
        // Success is reported on completion rather than in onNext, so for a single-response stream
        // it follows the token writes.
        activity.showResult(true);
    }
}
