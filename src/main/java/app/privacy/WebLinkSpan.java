/*
 * Clickable text span. A tap logs the click and opens WebViewActivity with the span's url passed
 * as an extra under AppConfig.intentUriKey, launched from the given ShieldActivity.
 */
package app.privacy;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.function.shield.ShieldActivity;
import com.dradanor.orunningplus.function.web.WebViewActivity;

import app.ble.uuid.AppConfig;
import app.util.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public final class WebLinkSpan extends ClickableSpan {
    public final ShieldActivity activity;
    public final String url;

    public WebLinkSpan(ShieldActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        AppLogger.INSTANCE.log("点击事件");
        // The intent is built with the application context but started from the activity, so
        // FLAG_ACTIVITY_NEW_TASK is not needed.
        Intent intent = new Intent(OSportApplciation.getContext(), WebViewActivity.class);
        intent.putExtra(AppConfig.intentUriKey, url);
        activity.startActivity(intent);
    }
}
