/*
 * Shows the welcome step where the user picks a metric or imperial display unit on a single
 * non-cyclic wheel. initView wires the previous and next arrows to plain page navigation and
 * styles the progress header. It positions the wheel from the CURR_UNIT preference, which defaults
 * to 0, and hands selections to UnitSelectListener.INSTANCE. Views are looked up through a
 * per-fragment cache that is emptied when the view is destroyed.
 */
package com.dradanor.orunningplus.function.welcome;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter;
import com.dradanor.orunningplus.view.WheelView.view.WheelView;
import com.dradanor.orunningplus.view.WheelView.view.WheelView.DividerType;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.text.Helpers;
import app.util.PreferenceStore;
import app.welcome.UnitSelectListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class UnitSetFragment extends BaseFragment {
    public HashMap cachedViews;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_unit_set;
    }

    @Override
    public void initView() {
        ((ImageView)_$_findCachedViewById(ViewIds.iv_previous)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                UnitSetFragment.this.goToPreviousWelcomePage();
            }
        });
        ((ImageView)_$_findCachedViewById(ViewIds.iv_next)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Moves on without saving anything here; the choice is handled only by the wheel's
                // selection listener.
                UnitSetFragment.this.goToNextWelcomePage();
            }
        });
        ((ImageView)_$_findCachedViewById(ViewIds.iv_progress)).setImageResource(R.mipmap.progress_1_select);
        ((ThemeTextView)_$_findCachedViewById(ViewIds.tv_welcome_goals)).setTextColor(getGrayDateTextColor());
        ((ThemeTextView)_$_findCachedViewById(ViewIds.tv_welcome_personal)).setTextColor(getWhiteDateTextColor());
        ((ThemeTextView)_$_findCachedViewById(ViewIds.tv_welcome_device)).setTextColor(getGrayDateTextColor());
        OSportApplciation companion = OSportApplciation.getInstance();
        // Position 0 is metric and position 1 is imperial; the stored CURR_UNIT value is used
        // directly as this position.
        List unitNames = Arrays.asList(new String[]{Helpers.getStringResource(companion, R.string.display_metr, "getContext().resources.getString(id)"),
                Helpers.getStringResource(companion, R.string.display_imperial, "getContext().resources.getString(id)")});
        WheelView wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
        wheelView.setTextXOffset(10);
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
        wheelView.setLineSpacingMultiplier(2.0F);
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
        wheelView.setDividerType(DividerType.FILL);
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
        wheelView.setTextColorCenter(this.getIconGreenColor());
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
        wheelView.setCyclic(false);
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
        // The stored value is used as a wheel position, so it must be 0 or 1 for a listed entry to
        // show.
        wheelView.setCurrentItem(PreferenceStore.INSTANCE.getInt("CURR_UNIT", 0));
        ArrayWheelAdapter wheelAdapter = new ArrayWheelAdapter(unitNames);
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
        wheelView.setAdapter(wheelAdapter);
        ((WheelView)_$_findCachedViewById(ViewIds.wv_one)).setOnItemSelectedListener(UnitSelectListener.INSTANCE);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Same lazy cache as the other welcome pages: it is created on first use, returns null
        // while there is no view, and retries null results because they look like misses.
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View)this.cachedViews.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.cachedViews.put(id, view);
        }

        return view;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBecomeVisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views cached from the destroyed hierarchy, so a recreated view is looked up
        // afresh.
        this._$_clearFindViewByIdCache();
    }
}
