/*
 * Shows the special-permission settings screen: it supplies its layout and a toolbar title with a
 * back control, and leaves view setup, data loading and clicks empty.
 */
package com.dradanor.orunningplus.function.special;

import android.view.View;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class SpecialPermissionActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_permission;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initToolbar() {
        String string = getString(R.string.settings_special_permission);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.settings_special_permission)");
        setToolbarTitle(string, true);
    }

    @Override
    public View getView(int i) {
        // The map is made on first use; each id is then found once with findViewById and served
        // from the map, though a null result still counts as a miss and is retried.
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
}
