/*
 * Lets the user pick a distance goal on a welcome flow page, using one wheel for the number and a
 * second, non-cyclic wheel for the unit. initView fills the number wheel with half-step labels,
 * sets the header tabs and hands the previous and next arrow clicks to DistanceGoalClickListener
 * and SaveDistanceGoalListener, each given this fragment. Both wheels report to a
 * DistanceWheelListener that receives this fragment and the number list, told apart by a first
 * argument of 0 for the number wheel and 1 for the unit wheel. The UserInfo comes from
 * UserDeviceManager when the fragment is built, and views are found through an id cache cleared on
 * view teardown.
 */
package com.dradanor.orunningplus.function.welcome.goal;

import android.view.View;
import android.widget.ImageView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter;
import com.dradanor.orunningplus.view.WheelView.view.WheelView;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.util.AppLogger;
import app.welcome.goal.SaveDistanceGoalListener;
import app.welcome.goal.DistanceGoalClickListener;
import app.device.sync.UserDeviceManager;
import app.text.Helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DistanceWheelListener;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class GoalsDistanceFragment extends BaseFragment {
    public HashMap viewCache;
    /**
     * Starts at 5.0, the same as the label at the number wheel's starting index 8; it is public,
     * so objects handed this fragment can read or set it.
     */
    public float distance = 5.0f;
    /**
     * Taken from UserDeviceManager in the constructor; not final, so it can be replaced after
     * construction.
     */
    public UserInfo userInfo;

    @Override
    public void initView() {
        ((ImageView) _$_findCachedViewById(ViewIds.iv_progress)).setImageResource(R.mipmap.progress_2_select);
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_goals)).setTextColor(getWhiteDateTextColor());
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_personal)).setTextColor(getGrayDateTextColor());
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_device)).setTextColor(getGrayDateTextColor());
        AppLogger.INSTANCE.log("-------------------------   distance");
        ((ImageView) _$_findCachedViewById(ViewIds.iv_previous)).setOnClickListener(new DistanceGoalClickListener(this));
        ((ImageView) _$_findCachedViewById(ViewIds.iv_next)).setOnClickListener(new SaveDistanceGoalListener(this));
        ArrayList arrayList = new ArrayList();
        // Values 1.0 to 30.0 in steps of 0.5
        IntProgression progression = RangesKt.step(new IntRange(10, 300), 5);
        // The progression over 10..300 with step 5 has first 10, last 300 and step 5; the check
        // below skips the loop for an empty progression.
        int first = progression.getFirst();
        int last = progression.getLast();
        int step = progression.getStep();
        if (step >= 0 ? first <= last : first >= last) {
            while (true) {
                // Dividing the float by 10 turns 10 into "1.0" and 15 into "1.5"; index k holds
                // 1.0 + 0.5k, giving 59 labels.
                arrayList.add(String.valueOf((float) first / 10));
                // The loop ends on equality, which is reached because 300 - 10 is a multiple of 5,
                // so getLast returns exactly 300.
                if (first == last) {
                    break;
                }
                first += step;
            }
        }
        // Two unit labels read from string resources through the application instance: the km
        // label at index 0 and the imperial label at index 1 of the unit wheel.
        List units = kotlin.collections.CollectionsKt.listOf(new String[]{Helpers.getStringResource(OSportApplciation.getInstance(), R.string.kmdistanceunit, "getContext().resources.getString(id)"), Helpers.getStringResource(OSportApplciation.getInstance(), R.string.imdistanceunit, "getContext().resources.getString(id)")});
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setTextXOffset(10);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setLineSpacingMultiplier(2.0f);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setDividerType(WheelView.DividerType.FILL);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setTextColorCenter(getIconGreenColor());
        WheelView wv_one = (WheelView) _$_findCachedViewById(ViewIds.wv_one);
        // Index 8 is 10 + 8*5 = 50, shown as "5.0", matching the default distance.
        wv_one.setCurrentItem(8);
        WheelView wv_one2 = (WheelView) _$_findCachedViewById(ViewIds.wv_one);
        wv_one2.setAdapter(new ArrayWheelAdapter(arrayList));
        ((WheelView) _$_findCachedViewById(ViewIds.wv_one)).setOnItemSelectedListener(new DistanceWheelListener(0, this, arrayList));
        ((WheelView) _$_findCachedViewById(ViewIds.wv_two)).setTextXOffset(10);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_two)).setLineSpacingMultiplier(2.0f);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_two)).setDividerType(WheelView.DividerType.FILL);
        ((WheelView) _$_findCachedViewById(ViewIds.wv_two)).setTextColorCenter(getIconGreenColor());
        ((WheelView) _$_findCachedViewById(ViewIds.wv_two)).setCyclic(false);
        // No current item is set for this wheel, so whatever position WheelView starts on decides
        // the unit shown first.
        WheelView wv_two = (WheelView) _$_findCachedViewById(ViewIds.wv_two);
        wv_two.setAdapter(new ArrayWheelAdapter(units));
        ((WheelView) _$_findCachedViewById(ViewIds.wv_two)).setOnItemSelectedListener(new DistanceWheelListener(1, this, arrayList));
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

    public GoalsDistanceFragment() {
        // The device manager is read at construction, before any view exists, so userInfo is
        // already set when the arrow listeners are handed this fragment.
        UserDeviceManager userDeviceManager = UserDeviceManager.instance;
        this.userInfo = UserDeviceManager.getInstance().getUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_distance;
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
}
