/*
 * Shows a web page in an AgentWeb view whose URL and toolbar title both come from the launching
 * intent. initData builds the AgentWeb inside fl_main, loads the URL, tunes the WebView settings
 * and attaches a key listener, and the lifecycle overrides forward pause, resume and destroy to
 * AgentWeb. Leaving through the toolbar arrow, the back key or the home menu item first opens
 * FeedBackActivity when the title equals the faq string; the toolbar arrow steps back through page
 * history before leaving.
 */
package com.dradanor.orunningplus.function.web;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebCreator;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.function.help.feedback.FeedBackActivity;

import app.network.ViewIds;
import app.ble.uuid.AppConfig;
import app.today.web.WebViewKeyListener;
import app.today.web.WebViewNavigationClient;
import app.util.AppLogger;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewActivity extends BaseActivity {
    public HashMap _$_findViewCache;
    /**
     * Null until initData finds a URI extra in the intent; onPause and onResume expect it to be
     * set.
     */
    public AgentWeb mAgentWeb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
    }

    @Override
    public void setToolbarTitle(String title, boolean showBack) {
        Intrinsics.checkNotNullParameter(title, "title");
        super.setToolbarTitle(title, showBack);
        ((ImageView) getView(ViewIds.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AgentWeb agentWeb = WebViewActivity.this.mAgentWeb;
                Intrinsics.checkNotNull(agentWeb);
                WebCreator webCreator = agentWeb.getWebCreator();
                Intrinsics.checkNotNullExpressionValue(webCreator, "mAgentWeb!!.webCreator");
                // Steps back one page while the WebView has history; only on the first page does
                // it run the FAQ check and close the activity.
                if (webCreator.getWebView().canGoBack()) {
                    AgentWeb agentWeb2 = WebViewActivity.this.mAgentWeb;
                    WebCreator webCreator2 = agentWeb2 != null ? agentWeb2.getWebCreator() : null;
                    Intrinsics.checkNotNull(webCreator2);
                    webCreator2.getWebView().goBack();
                    return;
                }
                WebViewActivity.this.openFeedbackIfFaq();
                WebViewActivity.this.finish();
            }
        });
    }

    @Override
    public void initToolbar() {
        String str;
        Intent intent = getIntent();
        // A missing intent or title extra falls back to an empty title rather than null, which the
        // setToolbarTitle override would reject.
        if (intent == null || (str = intent.getStringExtra("activity_action_title")) == null) {
            str = "";
        }
        setToolbarTitle(str, true);
    }

    @Override
    public void initData() {
        AppLogger logger = AppLogger.INSTANCE;
        logger.log("initData " + getIntent());
        Intent intent = getIntent();
        if (intent != null) {
            AppConfig appConfig = AppConfig.COMPANION;
            String stringExtra = intent.getStringExtra(AppConfig.intentUriKey);
            // Without a URI extra nothing is built and mAgentWeb stays null; onDestroy copes with
            // that, while onPause and onResume call checkNotNull on it.
            if (stringExtra != null) {
                WebViewNavigationClient webClient = new WebViewNavigationClient(this);
                // The WebView fills fl_main (-1 is MATCH_PARENT on both sides), gets the default
                // progress indicator and the navigation client, and starts loading the URL once
                // ready.
                this.mAgentWeb = AgentWeb.with(this).setAgentWebParent((FrameLayout) getView(ViewIds.fl_main), new LinearLayout.LayoutParams(-1, -1)).useDefaultIndicator().setWebViewClient(webClient).setMainFrameErrorView(R.layout.layout_webview_error, -1).createAgentWeb().ready().go(stringExtra);
                logger.log("访问  " + stringExtra);
                AgentWeb agentWeb = this.mAgentWeb;
                WebSettings webSettings = null;
                WebCreator webCreator = agentWeb != null ? agentWeb.getWebCreator() : null;
                WebView webView = webCreator != null ? webCreator.getWebView() : null;
                if (webView != null) {
                    webSettings = webView.getSettings();
                }
                if (webSettings != null) {
                    // -1 is LOAD_DEFAULT for the cache mode. Each setting is guarded because any
                    // link from mAgentWeb down to the settings may be null, and all of them are
                    // applied after go() has started the load.
                    webSettings.setCacheMode(-1);
                }
                if (webSettings != null) {
                    webSettings.setUseWideViewPort(true);
                }
                if (webSettings != null) {
                    webSettings.setDisplayZoomControls(false);
                }
                if (webSettings != null) {
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                }
                if (webSettings != null) {
                    webSettings.setLoadsImagesAutomatically(true);
                }
                if (webSettings != null) {
                    webSettings.setNeedInitialFocus(true);
                }
                if (webSettings != null) {
                    webSettings.setUseWideViewPort(true);
                }
                if (webSettings != null) {
                    webSettings.setJavaScriptEnabled(true);
                }
                if (webSettings != null) {
                    webSettings.setLoadWithOverviewMode(true);
                }
                if (webSettings != null) {
                    webSettings.setDomStorageEnabled(true);
                }
                if (webSettings != null) {
                    webSettings.setBuiltInZoomControls(true);
                }
                if (webSettings != null) {
                    webSettings.setSupportZoom(true);
                }
                if (webSettings != null) {
                    webSettings.setAllowFileAccess(true);
                }
                // File URLs may be loaded, but their scripts may not read other files or other
                // origins.
                if (webSettings != null) {
                    webSettings.setAllowFileAccessFromFileURLs(false);
                }
                if (webSettings != null) {
                    webSettings.setAllowUniversalAccessFromFileURLs(false);
                }
                AgentWeb agentWeb2 = this.mAgentWeb;
                if (agentWeb2 != null) {
                    WebCreator webCreator2 = agentWeb2.getWebCreator();
                    if (webCreator2 != null) {
                        WebView webView2 = webCreator2.getWebView();
                        if (webView2 != null) {
                            // The key listener receives this activity and is attached only when
                            // the whole chain down to the WebView is non-null.
                            webView2.setOnKeyListener(new WebViewKeyListener(this));
                        }
                    }
                }
            }
        }
    }

    @Override
    public View getView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
    }

    @Override
    public void onPause() {
        AgentWeb agentWeb = this.mAgentWeb;
        // checkNotNull throws if initData never built mAgentWeb, so this forward, like the one in
        // onResume, needs a URI extra in the launching intent.
        Intrinsics.checkNotNull(agentWeb);
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        AgentWeb agentWeb = this.mAgentWeb;
        Intrinsics.checkNotNull(agentWeb);
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        AgentWeb agentWeb = this.mAgentWeb;
        // Unlike pause and resume, destroy skips the forward when nothing was built.
        if (agentWeb != null) {
            Intrinsics.checkNotNull(agentWeb);
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    public final void openFeedbackIfFaq() {
        // Opens feedback only when the title extra exactly matches the localized faq string; all
        // three exits call this before closing the screen.
        if (getIntent() != null && getIntent().getStringExtra("activity_action_title") != null) {
            Intent intent = getIntent();
            String stringExtra = intent != null ? intent.getStringExtra("activity_action_title") : null;
            String string = OSportApplciation.getContext().getResources().getString(R.string.faq);
            Intrinsics.checkNotNullExpressionValue(string, "getContext().resources.getString(id)");
            if (Intrinsics.areEqual(stringExtra, string)) {
                openActivity(FeedBackActivity.class);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the toolbar arrow, this override does not consult page history before running the
        // check and handing off to super.
        openFeedbackIfFaq();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // android.R.id.home is the action bar up button; it runs the FAQ check and finishes, and
        // the item still goes on to super.
        if (menuItem.getItemId() == android.R.id.home) {
            openFeedbackIfFaq();
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
