/*
 * Intercepts web view navigations to custom in-app URL prefixes: feedback and reportproblem open
 * their screens through the activity's openActivityIfConnected, rate calls DeviceUtils.rateApp,
 * and any other URL or a null request falls to the default handling.
 */
package app.today.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.function.help.feedback.FeedBackActivity;
import com.dradanor.orunningplus.function.help.suggestion.GiveSuggestionActivity;
import com.dradanor.orunningplus.function.web.WebViewActivity;

import app.text.Helpers;
import app.util.AppLogger;
import app.util.DeviceUtils;

import kotlin.text.StringsKt;

public final class WebViewNavigationClient extends WebViewClient {
    public final WebViewActivity activity;

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        Class<?> targetClass;
        if (request != null) {
            AppLogger logger = AppLogger.INSTANCE;
            logger.log("拦截网页加载位置 it.url  " + request.getUrl());
            String it = request.getUrl().toString();
            // Helpers.callbackConcatTwo receives the prefix text, the URL string and the logger;
            // the string form is also what the prefix checks below compare.
            Helpers.callbackConcatTwo("拦截网页加载位置  ", it, logger);
            // Checks run in order and the first prefix match wins; returning true tells the web
            // view not to load the URL itself.
            if (it.startsWith("oplayer://feedback")) {
                targetClass = GiveSuggestionActivity.class;
                this.activity.openActivityIfConnected(targetClass);
                return true;
            } else if (it.startsWith("oplayer://reportproblem")) {
                targetClass = FeedBackActivity.class;
                this.activity.openActivityIfConnected(targetClass);
                return true;
            } else if (it.startsWith("oplayer://rate")) {
                // The application context is used here, not the activity, and no screen is opened
                // through the activity.
                DeviceUtils.rateApp(OSportApplciation.getContext());
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(webView, request);
    }

    public WebViewNavigationClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }
}
