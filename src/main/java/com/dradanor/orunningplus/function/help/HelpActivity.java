/*
 * Help screen with three rows. FAQ opens a web page in WebViewActivity, while feedback and
 * diagnostics each open their own activity. A fix notice view is revealed depending on a Firebase
 * Remote Config value. Views come from a lazy id-to-View cache.
 */
package com.dradanor.orunningplus.function.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.function.diagnostics.DiagnosticsActivity;
import com.dradanor.orunningplus.function.help.feedback.FeedBackActivity;
import com.dradanor.orunningplus.function.web.WebViewActivity;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.ble.uuid.AppConfig;
import app.util.DeviceUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

public final class HelpActivity extends BaseActivity {
    public HashMap viewCache;

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {
        String string = getString(R.string.settings_help);
        initToolbar(string, true);
        ((RelativeLayout)findViewCached(ViewIds.rl_faq)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Activity activity = HelpActivity.this;
                // The URL goes under AppConfig.intentUriKey and the title under
                // "activity_action_title"; these two extras are all the started activity is given.
                Intent intent = new Intent(HelpActivity.this ,WebViewActivity.class);
                intent.putExtra(AppConfig.intentUriKey, DeviceUtils.getFaqUrl());
                OSportApplciation appCompanion = OSportApplciation.getInstance();
                Context context = appCompanion.getContext();
                int id = R.string.faq;
                // The title string is read through the application context's resources rather than
                // this activity's.
                String string = context.getResources().getString(id);
                intent.putExtra("activity_action_title", string);
                activity.startActivity(intent);
            }
        });
        ((RelativeLayout)findViewCached(ViewIds.rl_feed)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Feedback and diagnostics need no extras, so they are opened by class through the
                // base activity's openActivity.
                HelpActivity.this.openActivity(FeedBackActivity.class);
            }
        });
        ((RelativeLayout)findViewCached(ViewIds.rl_diagnostics)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                HelpActivity.this.openActivity(DiagnosticsActivity.class);
            }
        });
        // The fix notice is shown only when remote config switches it on
        FirebaseRemoteConfig remoteConfig = OSportApplciation.getFirebaseRemoteConfig();
        // activate() applies values fetched earlier, and its returned task is not awaited before
        // the read below.
        remoteConfig.activate();
        String fixNoticeSwitch = remoteConfig.getString("issue_fix_promise_display");
        // Compared as an exact string: only "1" shows the notice, while anything else, such as
        // "true", leaves the view's visibility as the layout set it.
        if ("1".equals(fixNoticeSwitch)) {
            ThemeTextView ttv_fix = (ThemeTextView)findViewCached(ViewIds.ttv_fix);
            ttv_fix.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A miss falls back to findViewById and stores the result under the id.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
