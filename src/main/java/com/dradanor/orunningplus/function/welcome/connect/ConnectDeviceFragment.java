/*
 * Shows the last welcome step, where the user connects a device or skips. The connect row opens
 * ConnectActivity, and the skip button opens MainActivity through openActivityNewTask. The
 * progress image and the three step labels mark the device step as current. On every resume the
 * fragment checks AppCameraHolder, so coming back already connected moves straight to the next
 * welcome page. Views come from a per-fragment cache that is cleared in onDestroyView.
 */
package com.dradanor.orunningplus.function.welcome.connect;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.function.connect.ConnectActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.device.sync.AppCameraHolder;

import java.util.HashMap;

public final class ConnectDeviceFragment extends BaseFragment {

    public HashMap _$_findViewCache;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_connect_device;
    }

    /**
     * Sets the step indicator: progress image 3, device label white, and the goal and personal
     * labels gray.
     */
    @Override
    public void initView() {
        ((RelativeLayout) _$_findCachedViewById(ViewIds.rl_conn)).setOnClickListener(view ->
                openActivityWithIntent(new Intent(getActivity(), ConnectActivity.class)));
        ((ThemeTextView) _$_findCachedViewById(ViewIds.btn_skin_conn)).setOnClickListener(view -> openActivityNewTask(MainActivity.class));
        ((ImageView) _$_findCachedViewById(ViewIds.iv_progress)).setImageResource(R.mipmap.progress_3_select);
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_goals)).setTextColor(getGrayDateTextColor());
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_personal)).setTextColor(getGrayDateTextColor());
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_device)).setTextColor(getWhiteDateTextColor());
    }

    @Override
    public void onBecomeVisible() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views of the destroyed hierarchy so a recreated view is searched afresh.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // The cache is created on first use and maps each id to its view.
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Returns null while the fragment has no view; the cast and call in initView would
                // then fail.
                return null;
            }
            view = root.findViewById(id);
            // A missing id is stored as null but found again on the next call, because get returns
            // null.
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from ConnectActivity, so a connection made
        // there moves the flow forward.
        if (AppCameraHolder.getInstance().isConnected()) {
            goToNextWelcomePage();
        }
    }
}
