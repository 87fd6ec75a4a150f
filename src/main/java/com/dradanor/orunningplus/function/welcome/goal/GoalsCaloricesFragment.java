/*
 * Shows a single wheel of calorie goals on a welcome flow page, records the picked value and saves
 * it to the user profile when the user moves forward. initView builds the calorie labels, marks
 * the goals tab white and the personal and device tabs gray, and wires the previous and next
 * arrows. The wheel listener is given this fragment and the same label list. onNextClick copies
 * calories into the UserInfo fetched at construction, saves it and then opens the next page, while
 * every view lookup goes through an id-keyed cache that is emptied when the view is destroyed.
 */
package com.dradanor.orunningplus.function.welcome.goal;

import android.view.View;
import android.widget.ImageView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter;
import com.dradanor.orunningplus.view.WheelView.view.WheelView;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.welcome.goal.CaloriesGoalListener;
import app.device.sync.UserDeviceManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class GoalsCaloricesFragment extends BaseFragment {
    /**
     * Maps a view id to the View found for it in the current layout; created on first lookup and
     * cleared on view teardown so views of a destroyed layout are not handed out again.
     */
    public HashMap viewCache;
    /**
     * Fetched from UserDeviceManager in the constructor; onNextClick writes the goal into this
     * object and passes it to saveUserInfo.
     */
    public final UserInfo userInfo;
    /**
     * initView sets this to the wheel's starting label; the wheel listener updates it after that.
     */
    public float calories = 350.0f;

    @Override
    public void initView() {
        ((ImageView) _$_findCachedViewById(ViewIds.iv_previous)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GoalsCaloricesFragment.onPreviousClick(GoalsCaloricesFragment.this, view);
            }
        });
        ((ImageView) _$_findCachedViewById(ViewIds.iv_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GoalsCaloricesFragment.onNextClick(GoalsCaloricesFragment.this, view);
            }
        });
        ((ImageView) _$_findCachedViewById(ViewIds.iv_progress)).setImageResource(R.mipmap.progress_2_select);
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_goals)).setTextColor(getWhiteDateTextColor());
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_personal)).setTextColor(getGrayDateTextColor());
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_device)).setTextColor(getGrayDateTextColor());
        // Builds labels "100" to "30000" in steps of 100: i runs 1 to 300, so the list has 300
        // entries and index k holds (k+1)*100.
        ArrayList arrayList = new ArrayList();
        int i = 1;
        while (i <= 300) {
            int i2 = i + 1;
            arrayList.add(String.valueOf(i * 100));
            i = i2;
        }
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setTextXOffset(10);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setLineSpacingMultiplier(2.0f);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setDividerType(WheelView.DividerType.FILL);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setTextColorCenter(getIconGreenColor());
        WheelView wv_one = (WheelView) _$_findCachedViewById(ViewIds.wv_one);
        // Index 35 holds (35+1)*100 = "3600", so the wheel starts on 3600 and calories is parsed
        // from that same label, keeping the field and the starting position equal.
        wv_one.setCurrentItem(35);
        this.calories = Float.parseFloat((String) arrayList.get(35));
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setLabel(getString(R.string.caloriesunit));
        WheelView wv_one2 = (WheelView) _$_findCachedViewById(ViewIds.wv_one);
        wv_one2.setAdapter(new ArrayWheelAdapter(arrayList));
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setOnItemSelectedListener(new CaloriesGoalListener(this, arrayList));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base teardown because a recreated layout has new View objects for the
        // same ids; old entries would point into the discarded layout.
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

    public GoalsCaloricesFragment() {
        UserDeviceManager userDeviceManager = UserDeviceManager.instance;
        this.userInfo = UserDeviceManager.getInstance().getUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calorices;
    }

    private static void onPreviousClick(GoalsCaloricesFragment goalsCaloricesFragment, View view) {
        goalsCaloricesFragment.goToPreviousWelcomePage();
    }

    private static void onNextClick(GoalsCaloricesFragment goalsCaloricesFragment, View view) {
        // The goal is set on userInfo before saving so the saved record carries the newly picked
        // calories; the page changes only after the save call returns.
        goalsCaloricesFragment.userInfo.setCaloriesGoal(goalsCaloricesFragment.calories);
        UserInfo userInfo2 = goalsCaloricesFragment.userInfo;
        UserDeviceManager userDeviceManager = UserDeviceManager.instance;
        UserDeviceManager.getInstance().saveUserInfo(userInfo2);
        goalsCaloricesFragment.goToNextWelcomePage();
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
        // The map is created lazily, so the clear methods find null and do nothing if no lookup
        // has happened yet.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        // Before the layout exists or after it is torn down getView returns null, and this method
        // returns null without caching anything.
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        // A null result from findViewById is stored too, but get then yields null again, so that
        // id is searched afresh on the next call.
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
