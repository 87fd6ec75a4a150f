/*
 * Alarm reminder screen that only supplies its layout, and every lifecycle hook is empty.
 */
package com.dradanor.orunningplus.function.alarm;

import android.view.View;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseActivity;

import java.util.HashMap;

/**
 * 闹钟提醒  Alarm Clock
 */
public final class AlarmActivity extends BaseActivity {
    public HashMap viewCache;

@Override
    public int getLayoutId() {
        return R.layout.activity_alarm;
    }

    @Override
    public void initView() {
    }

    /**
     * Creates viewCache on first use and caches each findViewById result by id; a missing view is
     * stored as null, so its lookup repeats on each call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(i, findViewById);
        return findViewById;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }
}
