/*
 * Screen whose only behaviour is, in initData, to post a sticky UPDATE_TYPE_SPORT message carrying
 * the current time on the default EventBus. Its view and click hooks do nothing.
 */
package com.dradanor.orunningplus.function.main.startSport;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseActivity;

import app.event.MessageEvent;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.HashMap;

public final class SportHistoryActivity extends BaseActivity {
    public HashMap viewCache;

    @Override
    public void initView() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_history;
    }

    @Override
    public void initData() {
        // Posting sticky keeps this as the last event of its class, so subscribers that register
        // after this call still receive it.
        EventBus.getDefault().postSticky(new MessageEvent("UPDATE_TYPE_SPORT", new Date()));
    }

    // Looks up views by id once and caches them
    @Override
    public View getView(int i) {
        // The cache is created on first lookup. A null result is stored but reads back as null, so
        // it is searched again next time.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }
}
