/*
 * Shows a wheel of daily step goals on a welcome flow page and saves the picked value to the user
 * profile when the user moves forward. initView builds the step labels, sets the header tabs,
 * wires the previous and next arrows and gives the wheel listener this fragment and the label
 * list. onNextClick writes steps into the UserInfo fetched at construction, saves it and opens the
 * next page. The layout is inflated in onCreateView, and views inside it are found through an
 * id-keyed cache that is emptied when the view is destroyed.
 */
package com.dradanor.orunningplus.function.welcome.goal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter;
import com.dradanor.orunningplus.view.WheelView.view.WheelView;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.welcome.goal.StepGoalListener;
import app.device.sync.UserDeviceManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class GoalsStepFragment extends BaseFragment {
    public HashMap viewCache;
    /**
     * Taken from UserDeviceManager in the constructor; not final, so it can be replaced after
     * construction.
     */
    public UserInfo userInfo;
    /**
     * 7000 is the label at the wheel's starting index 4; onNextClick stores this field, so it
     * stays 7000 unless code handed this fragment changes it.
     */
    public int steps = 7000;

    @Override
    public void initView() {
        ((ImageView) _$_findCachedViewById(ViewIds.iv_previous)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GoalsStepFragment.onPreviousClick(GoalsStepFragment.this, view);
            }
        });
        ((ImageView) _$_findCachedViewById(ViewIds.iv_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GoalsStepFragment.onNextClick(GoalsStepFragment.this, view);
            }
        });
        ((ImageView) _$_findCachedViewById(ViewIds.iv_progress)).setImageResource(R.mipmap.progress_2_select);
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_goals)).setTextColor(getWhiteDateTextColor());
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_personal)).setTextColor(getGrayDateTextColor());
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_device)).setTextColor(getGrayDateTextColor());
        // Labels "3000" to "50000" in steps of 1000: i runs 3 to 50, so there are 48 entries and
        // index k holds (k+3)*1000.
        ArrayList arrayList = new ArrayList();
        int i = 3;
        while (i <= 50) {
            int i2 = i + 1;
            arrayList.add(String.valueOf(i * 1000));
            i = i2;
        }
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setTextXOffset(10);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setLineSpacingMultiplier(2.0f);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setDividerType(WheelView.DividerType.FILL);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setTextColorCenter(getIconGreenColor());
        WheelView wv_one = (WheelView) _$_findCachedViewById(ViewIds.wv_one);
        // Index 4 gives (4+3)*1000 = 7000, the same as the default steps.
        wv_one.setCurrentItem(4);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setLabel(getString(R.string.welcome_setmysetp_title));
        WheelView wv_one2 = (WheelView) _$_findCachedViewById(ViewIds.wv_one);
        wv_one2.setAdapter(new ArrayWheelAdapter(arrayList));
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setOnItemSelectedListener(new StepGoalListener(this, arrayList));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here keeps a recreated layout from receiving views of the destroyed
        // one.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onBecomeVisible() {
    }

    public GoalsStepFragment() {
        UserDeviceManager userDeviceManager = UserDeviceManager.instance;
        this.userInfo = UserDeviceManager.getInstance().getUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goals_step;
    }

    private static void onPreviousClick(GoalsStepFragment goalsStepFragment, View view) {
        goalsStepFragment.goToPreviousWelcomePage();
    }

    private static void onNextClick(GoalsStepFragment goalsStepFragment, View view) {
        // The goal is set before saveUserInfo so the saved record carries the picked steps; the
        // page changes only after the save call returns.
        goalsStepFragment.userInfo.setStepGoal(goalsStepFragment.steps);
        UserInfo userInfo2 = goalsStepFragment.userInfo;
        UserDeviceManager userDeviceManager = UserDeviceManager.instance;
        UserDeviceManager.getInstance().saveUserInfo(userInfo2);
        goalsStepFragment.goToNextWelcomePage();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // The map is created lazily, so the clear methods do nothing when no lookup has happened
        // yet.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        // With no layout, getView returns null and this method returns null without caching.
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        // A null result is cached as well, but get returns null for it, so the id is searched
        // again next time.
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates the same layout that getLayoutId names, with attachToRoot false, so the
        // returned View is the layout root and the fragment framework adds it to viewGroup;
        // getView later returns this root for the cached lookups.
        View inflate = layoutInflater.inflate(R.layout.fragment_goals_step, viewGroup, false);
        return inflate;
    }
}
