/*
 * Host screen for the watch-face pages, laid out from activity_clock_face. Back navigation is
 * blocked and the screen does no view setup of its own; its one action is to announce a dial
 * update over EventBus.
 */
package com.dradanor.orunningplus.function.main.clockface;

import android.view.View;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseActivity;

import app.event.MessageEvent;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ClockFaceActivity extends BaseActivity {
    public HashMap views;

    public ClockFaceActivity() {
        new ClockFaceFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock_face;
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initPresenter() {
        // Posting sticky keeps the "UPDATE_TYPE_DIAL" event in EventBus after delivery, so a
        // subscriber that registers after this call still receives the latest MessageEvent.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new MessageEvent("UPDATE_TYPE_DIAL"));
    }

    @Override
    public void initListeners() {
    }

    @Override
    public View getView(int i) {
        // Cached view lookup by id, as in the other screens; a null result is looked up again on
        // each call.
        if(views == null) {
            views = new HashMap();
        }
        View view = (View)views.get(i);
        if (view == null) {
            view = this.findViewById(i);
            views.put(i, view);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }
}
