/*
 * Clickable text span that opens its URL when tapped, using a generic view intent started from the
 * connect activity.
 */
package app.connect.listener;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dradanor.orunningplus.function.connect.ConnectActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UrlClickableSpan extends ClickableSpan {
    public final String url;
    public final ConnectActivity activity;

    public UrlClickableSpan(ConnectActivity sf, String url) {
        super();
        this.activity = sf;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intent it = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
        activity.startActivity(it);
    }
}
