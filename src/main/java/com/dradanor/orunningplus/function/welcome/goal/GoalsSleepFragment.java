/*
 * Collects a sleep goal on a welcome flow page from two wheels, hours 1 to 12 and minutes 0 to 59.
 * The fragment holds the hour and minute as text in hours and minutes, starting at "8" and "0",
 * and each wheel listener is given this fragment and its own label list. onNextClick turns the two
 * strings into a minute count, stores it as the sleep goal on the UserInfo fetched at
 * construction, saves it through saveUserInfoOptionally and moves to the next page. Header tabs,
 * arrow clicks and an id-keyed view cache are set up as on the other goal pages.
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
import app.welcome.goal.SleepGoalListener;
import app.welcome.goal.SleepModeListener;
import app.device.sync.UserDeviceManager;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class GoalsSleepFragment extends BaseFragment {
    public HashMap viewCache;
    public final UserInfo userInfo;
    /**
     * Overwritten in onNextClick from hours and minutes before it is saved; 480 is 8 h 0 min, the
     * same as the starting strings.
     */
    public int sleepMinutes = 480;
    /**
     * Held as wheel label text, so onNextClick depends on it parsing as a decimal integer; the
     * constructor default and every hour label do.
     */
    public String hours;
    /**
     * Same rule as hours: the default "0" and the minute labels "0" to "59" all parse with
     * Integer.parseInt.
     */
    public String minutes;

    @Override
    public void initView() {
        ((ImageView) _$_findCachedViewById(ViewIds.iv_previous)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GoalsSleepFragment.onPreviousClick(GoalsSleepFragment.this, view);
            }
        });
        ((ImageView) _$_findCachedViewById(ViewIds.iv_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GoalsSleepFragment.onNextClick(GoalsSleepFragment.this, view);
            }
        });
        ((ImageView) _$_findCachedViewById(ViewIds.iv_progress)).setImageResource(R.mipmap.progress_2_select);
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_goals)).setTextColor(getWhiteDateTextColor());
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_personal)).setTextColor(getGrayDateTextColor());
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_device)).setTextColor(getGrayDateTextColor());
        // arrayList holds the hour labels and arrayList2 the minute labels; each goes to its own
        // wheel and listener.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // Hours 1 to 12
        IntProgression progression = RangesKt.step(new IntRange(1, 12), 1);
        // The progression over 1..12 with step 1 has first 1 and last 12, so the loop adds 12
        // labels and index k holds k+1.
        int first = progression.getFirst();
        int last = progression.getLast();
        int step = progression.getStep();
        if (step >= 0 ? first <= last : first >= last) {
            while (true) {
                arrayList.add(String.valueOf(first));
                if (first == last) {
                    break;
                }
                first += step;
            }
        }
        // Minute labels "0" to "59": 60 entries, index k holds k.
        int i = 0;
        while (i < 60) {
            int i2 = i + 1;
            arrayList2.add(String.valueOf(i));
            i = i2;
        }
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setTextXOffset(10);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setLineSpacingMultiplier(2.0f);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setDividerType(WheelView.DividerType.FILL);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setTextColorCenter(getIconGreenColor());
        WheelView wv_one = (WheelView) _$_findCachedViewById(ViewIds.wv_one);
        // Index 7 holds "8", matching the starting hours string.
        wv_one.setCurrentItem(7);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setLabel("h");
        WheelView wv_one2 = (WheelView) _$_findCachedViewById(ViewIds.wv_one);
        wv_one2.setAdapter(new ArrayWheelAdapter(arrayList));
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setOnItemSelectedListener(new SleepGoalListener(this, arrayList));
        ((WheelView) _$_findCachedViewById(ViewIds.wv_two)).setTextXOffset(10);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_two)).setLineSpacingMultiplier(2.0f);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_two)).setDividerType(WheelView.DividerType.FILL);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_two)).setTextColorCenter(getIconGreenColor());
        ((WheelView) _$_findCachedViewById(ViewIds.wv_two)).setLabel("min");
        WheelView wv_two = (WheelView) _$_findCachedViewById(ViewIds.wv_two);
        // Index 0 holds "0", matching the starting minutes string.
        wv_two.setCurrentItem(0);
        WheelView wv_two2 = (WheelView) _$_findCachedViewById(ViewIds.wv_two);
        wv_two2.setAdapter(new ArrayWheelAdapter(arrayList2));
        ((WheelView) _$_findCachedViewById(ViewIds.wv_two)).setOnItemSelectedListener(new SleepModeListener(this, arrayList2));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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

    public GoalsSleepFragment() {
        UserDeviceManager userDeviceManager = UserDeviceManager.instance;
        this.userInfo = UserDeviceManager.getInstance().getUserInfo();
        // These defaults let onNextClick produce 480 even if neither wheel reports a change.
        this.hours = "8";
        this.minutes = "0";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goals_sleep;
    }

    private static void onPreviousClick(GoalsSleepFragment goalsSleepFragment, View view) {
        goalsSleepFragment.goToPreviousWelcomePage();
    }

    private static void onNextClick(GoalsSleepFragment goalsSleepFragment, View view) {
        // Example: hours "7" and minutes "30" give 7*60 + 30 = 450; the largest value the wheel
        // labels allow is 12*60 + 59 = 779.
        goalsSleepFragment.sleepMinutes = (Integer.parseInt(goalsSleepFragment.hours) * 60) + Integer.parseInt(goalsSleepFragment.minutes);
        goalsSleepFragment.userInfo.setSleepGoal(goalsSleepFragment.sleepMinutes);
        UserInfo userInfo2 = goalsSleepFragment.userInfo;
        UserDeviceManager userDeviceManager = UserDeviceManager.instance;
        // The calorie and step pages call saveUserInfo here; this page calls
        // saveUserInfoOptionally with false, after the goal is set on userInfo so the saved object
        // carries it.
        UserDeviceManager.getInstance().saveUserInfoOptionally(userInfo2, false);
        goalsSleepFragment.goToNextWelcomePage();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // Clearing drops every cached view so the next lookup searches the current layout.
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
}
