/*
 * Shows the screen that follows a successful connection; tapping its image opens MainActivity
 * through openActivityNewTask. Views come from a per-fragment cache that onDestroyView clears, and
 * the remaining lifecycle hooks do nothing.
 */
package com.dradanor.orunningplus.function.welcome.connect;

import android.view.View;
import android.widget.ImageView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.function.main.MainActivity;

import app.network.ViewIds;

import java.util.HashMap;

public final class ConnectSuccessFragment extends BaseFragment {

    public HashMap _$_findViewCache;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_connect_success;
    }

    @Override
    public void initView() {
        ((ImageView) _$_findCachedViewById(ViewIds.iv_connect_success)).setOnClickListener(view -> openActivityNewTask(MainActivity.class));
    }

    @Override
    public void onBecomeVisible() {}

    @Override
    public void initData() {}

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        // Clearing after super drops views from the destroyed hierarchy so later lookups use the
        // new root.
        super.onDestroyView();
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
        // The map is created lazily and is shared by every lookup until the next clear.
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Without a root view there is nothing to search, so null is returned and nothing
                // is cached.
                return null;
            }
            view = root.findViewById(id);
            // A null lookup result is cached as well, yet the next call searches again because get
            // returns null.
            _$_findViewCache.put(id, view);
        }
        return view;
    }
}
