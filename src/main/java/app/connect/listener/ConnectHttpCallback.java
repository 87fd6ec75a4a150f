/*
 * OkHttp callback for the connect screen's request. A failure is only logged, while a successful
 * response body is read in full into the activity's responseText field. OkHttp calls this off the
 * main thread, so that field is written from a background thread.
 */
package app.connect.listener;

import com.dradanor.orunningplus.function.connect.ConnectActivity;

import app.util.AppLogger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectHttpCallback implements Callback {
    public final ConnectActivity activity;

    public ConnectHttpCallback(ConnectActivity sf) {
        this.activity = sf;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");
        AppLogger.INSTANCE.log("请求失败");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        ResponseBody body = response.body();
        if (body != null) {
            ConnectActivity connectActivity = activity;
            // string() reads the whole body into memory and can throw IOException, which
            // propagates out of onResponse; a null body leaves responseText unchanged.
            String text = body.string();
            Intrinsics.checkNotNullExpressionValue(text, "it.string()");
            connectActivity.responseText = text;
            AppLogger.INSTANCE.log("网页返回");
        }

    }
}
