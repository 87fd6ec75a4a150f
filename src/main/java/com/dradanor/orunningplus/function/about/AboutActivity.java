/*
 * Shows an about screen. initView fills one label with the firmware_version text and the package's
 * versionName, puts the DeviceUtils version code in parentheses into a second label, and sets the
 * toolbar title. Views are looked up through a lazily built id-to-view map. Unless the package
 * name equals a fixed literal, five logo taps within one second open KeyCheckActivity. The
 * lifecycle overrides only log their own names.
 */
package com.dradanor.orunningplus.function.about;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.function.key.KeyCheckActivity;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.text.Helpers;
import app.util.AppLogger;
import app.util.DeviceUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AboutActivity extends BaseActivity {
    public HashMap _$_findViewCache;
    public final int clickCount = 5;
    public final long clickIntervalMillis = 1000;
    /**
     * Uptime stamps of the last five logo taps, oldest in slot 0. It starts all zero, and zeros
     * only pass the tap check while uptime is under one second.
     */
    public long[] clickTimes = new long[5];

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView() {
        ThemeTextView themeTextView = (ThemeTextView) _$_findCachedViewById(ViewIds.tv_about_version);
        StringBuilder sb = Helpers.newTextBuilder(themeTextView, "tv_about_version");
        sb.append(getString(R.string.firmware_version));
        sb.append(" : ");
        String versionName;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package entry is missing, the label ends with just the prefix and " : ".
            versionName = "";
        }

        Helpers.setBuiltText(sb, versionName, themeTextView);
        TextView tv_about_date = (ThemeTextView) _$_findCachedViewById(ViewIds.tv_about_date);
        DeviceUtils.Companion companion = DeviceUtils.companion;
        // Despite its id, this label shows the version code from DeviceUtils wrapped in
        // parentheses, such as "(12)".
        tv_about_date.setText("(" + companion.getVersionCode(this) + ')');
        String string = getString(R.string.settings_about);
        initToolbar(string, true);
        OSportApplciation applicationCompanion = OSportApplciation.getInstance();
        // The logo gets a click listener only when Intrinsics.areEqual returns false for this package name and
        // the literal, so otherwise the logo taps do nothing.
        if (!Intrinsics.areEqual(companion.getPackageName2(applicationCompanion.getContext()), "com.dradanor.silvercrestwatch")) {
            ((RelativeLayout) _$_findCachedViewById(ViewIds.rl_logo)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    int i = AboutActivity.this.clickCount;
                    long j = AboutActivity.this.clickIntervalMillis;
                    long[] times = AboutActivity.this.clickTimes;
                    // Shifts every stamp one slot left and drops the oldest, which frees the last
                    // slot for this tap.
                    System.arraycopy(times, 1, times, 0, times.length - 1);
                    long[] current = AboutActivity.this.clickTimes;
                    int length = current.length;
                    current[current.length - 1] = SystemClock.uptimeMillis();
                    // enough taps on the logo within the interval open the key check screen
                    if (AboutActivity.this.clickTimes[0] >= SystemClock.uptimeMillis() - AboutActivity.this.clickIntervalMillis) {
                        // For taps at 5000, 5200, 5400, 5600 and 5800 ms, slot 0 holds 5000, which
                        // is at least 5800 - 1000 = 4800, so the screen opens; a first tap at 4700
                        // would fail. Replacing the array means the next trigger needs five new
                        // taps.
                        AboutActivity.this.clickTimes = new long[AboutActivity.this.clickCount];
                        AboutActivity.this.startActivity(new Intent(AboutActivity.this, KeyCheckActivity.class));
                    }
                }
            });
        }

    }

    /**
     * Creates the map on first use and caches each findViewById result. A null result is stored,
     * but get still returns null, so that id is looked up again on every call.
     */
    public View _$_findCachedViewById(int i) {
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
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        // Each lifecycle override calls super first and then logs the callback name.
        super.onDestroy();
        AppLogger.instance.log("onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.instance.log("onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.instance.log("onStop");
    }
}
