/*
 * Runs the welcome step where the user picks a running stride on three wheels and stores it in
 * centimetres on the user profile. The third wheel picks the height unit and writes it to the
 * CURR_UNIT_HEIGHT preference. The value-wheel listeners and the next button read that preference
 * on every event to decide whether feet and inches hold a centimetre whole and tenth or a feet and
 * inch count. setupViews rebuilds all wheels and listeners and runs from initView, on each return
 * to visibility and on an UPDATE_UNIT_SET event, so each run resets the picked values to their
 * defaults.
 */
package com.dradanor.orunningplus.function.welcome;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter;
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;
import com.dradanor.orunningplus.view.WheelView.view.WheelView;
import com.dradanor.orunningplus.view.WheelView.view.WheelView.DividerType;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.device.sync.UserDeviceManager;
import app.event.MessageEvent;
import app.text.Helpers;
import app.util.AppLogger;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class RunStrideFragment extends BaseFragment  {
    /**
     * Fetched once when the fragment is created; the next button sets the stride on this same
     * instance and passes it to saveUserInfo.
     */
    public UserInfo userInfo = UserDeviceManager.getInstance().getUserInfo();
    /**
     * Stride in centimetres that the next button saves. When parsing fails it keeps its previous
     * value, so a failure before any successful parse saves 55.
     */
    public float runningStride = 55.00f;
    /**
     * Lazily created map from view id to looked-up View, filled by _$_findCachedViewById and
     * emptied in onDestroyView.
     */
    public HashMap cachedViews;
    // Whole part of the stride (cm value or feet, depending on the unit)
    public String feet = "55";
    // Fractional part of the stride (decimal or inches, depending on the unit)
    public String inches = ".0";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stride;
    }

    @Override
    public void initView() {
        // Paired with unregisterEventBus in onDestroy, so onGetEvent can rebuild the wheels on
        // UPDATE_UNIT_SET events until the fragment is destroyed.
        this.registerEventBus(this);
        ThemeTextView strideTitle = (ThemeTextView)_$_findCachedViewById(ViewIds.tv_stride_title);
        Helpers.setStringResource(OSportApplciation.getInstance(), R.string.running_stride, "getContext().resources.getString(id)", strideTitle);
        ((ImageView)_$_findCachedViewById(ViewIds.iv_progress)).setImageResource(R.mipmap.progress_1_select);
        ((ThemeTextView)_$_findCachedViewById(ViewIds.tv_welcome_goals)).setTextColor(getGrayDateTextColor());
        ((ThemeTextView)_$_findCachedViewById(ViewIds.tv_welcome_personal)).setTextColor(getWhiteDateTextColor());
        ((ThemeTextView)_$_findCachedViewById(ViewIds.tv_welcome_device)).setTextColor(getGrayDateTextColor());
        this.setupViews();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData() {
    }

    /**
     * Can run many times. Each run creates fresh lists and listeners, sets each wheel's position
     * before attaching its adapter, and overwrites feet and inches with the shown defaults: 45 and
     * .0 in centimetres, or 1' and 0" in feet and inches.
     */
    public final void setupViews() {
        ((ImageView)_$_findCachedViewById(ViewIds.iv_previous)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                RunStrideFragment.this.goToPreviousWelcomePage();
            }
        });
        ((ImageView)_$_findCachedViewById(ViewIds.iv_next)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                try {
                    // Unit 0 means centimetres. The two wheel texts are joined before parsing, so
                    // "45" plus ".3" becomes 45.3.
                    if (PreferenceStore.INSTANCE.getInt("CURR_UNIT_HEIGHT", 0) == 0) {
                        String tempRunningStride = RunStrideFragment.this.feet + RunStrideFragment.this.inches;
                        RunStrideFragment.this.runningStride = Float.parseFloat(tempRunningStride);
                    } else {
                        // Imperial wheel text carries unit marks, so they are removed before
                        // parsing, and the stripped strings are stored back into the fields.
                        RunStrideFragment.this.setFeet(RunStrideFragment.this.feet.replace("'", ""));
                        RunStrideFragment.this.setInches(RunStrideFragment.this.inches.replace("\"", "").replace(".", ""));
                        // Example: 5' and 7" become 5 and 7, giving 5 × 30.48 + 7 × 2.54 = 170.18
                        // cm.
                        RunStrideFragment.this.runningStride = (float)Integer.parseInt(RunStrideFragment.this.feet) * 30.48F + (float)Integer.parseInt(RunStrideFragment.this.inches) * 2.54F;
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; runningStride keeps its previous value, and
                    // the code below still saves it and moves on.
                    AppLogger.log("转换异常  " + e.toString());
                }

            // The save and page change run whether or not the conversion succeeded.
            RunStrideFragment.this.userInfo.setRunningStride(RunStrideFragment.this.runningStride);
            UserInfo info = RunStrideFragment.this.userInfo;
            UserDeviceManager.getInstance().saveUserInfo(info);
            RunStrideFragment.this.goToNextWelcomePage();
            }
        });
        // Builds four option lists: whole centimetres 30 to 150 (121 items, where index 15 is
        // "45"), tenths .0 to .9, feet 1' to 7', and inches 0" to 11". The listeners below capture
        // these lists, so a wheel index maps straight back to its text.
        ArrayList valueXStrings = new ArrayList();
        List valueXString = valueXStrings;
        ArrayList feetStrings = new ArrayList();
        List feetString = feetStrings;
        ArrayList valueDStrings = new ArrayList();
        List valueDString = valueDStrings;
        ArrayList inchStrings = new ArrayList();
        List inchString = inchStrings;

        int it;
        for(it = 30; it <= 150; ++it) {
            valueXStrings.add(String.valueOf(it));
        }

        for(it = 0; it <= 9; ++it) {
            valueDStrings.add("." + it);
        }

        for(it = 1; it <= 7; ++it) {
            feetStrings.add(it + "'");
        }

        for(it = 0; it <= 11; ++it) {
            inchStrings.add(it + "\"");
        }

        OSportApplciation companion = OSportApplciation.getInstance();
        // Unit names for the third wheel. Index 0 is centimetres and index 1 is feet and inches,
        // the same values stored in CURR_UNIT_HEIGHT.
        List unitString = Arrays.asList(new String[]{Helpers.getStringResource(companion, R.string.sport_unit_cm, "getContext().resources.getString(id)"),
                Helpers.getStringResource(companion, R.string.ftin, "getContext().resources.getString(id)")});
        WheelView wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
        wheelView.setTextXOffset(10);
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
        wheelView.setLineSpacingMultiplier(2.0F);
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
        wheelView.setDividerType(DividerType.FILL);
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
        wheelView.setTextColorCenter(this.getIconGreenColor());
        List adapter;
        // In centimetres the first wheel starts at index 15, which is 45. feet is set directly so
        // it matches the shown item before the user scrolls.
        if (PreferenceStore.INSTANCE.getInt("CURR_UNIT_HEIGHT", 0) == 0) {
            wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
            wheelView.setCurrentItem(15);
            adapter = valueXString;
            this.setFeet((String)adapter.get(15));
        } else {
            wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
            wheelView.setCurrentItem(0);
            adapter = feetString;
            this.setFeet((String)adapter.get(0));
        }

        // Wheel one gets a copy of the list while its listener indexes the original; both hold the
        // same items, so the indices agree.
        ArrayWheelAdapter wheelAdapter = new ArrayWheelAdapter(new ArrayList(adapter));
        WheelView wheelOne = (WheelView)_$_findCachedViewById(ViewIds.wv_one);
        wheelOne.setAdapter(wheelAdapter);
        ((WheelView)_$_findCachedViewById(ViewIds.wv_one)).setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public final void onItemSelected(int index) {
                List newStride;
                // The unit is read at selection time, not captured, so after the unit wheel swaps
                // lists the index is looked up in the matching list.
                if (PreferenceStore.INSTANCE.getInt("CURR_UNIT_HEIGHT", 0) == 0) {
                    newStride = valueXString;
                } else {
                    newStride = feetString;
                }

                RunStrideFragment.this.setFeet((String)newStride.get(index));
            }
        });
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_two);
        wheelView.setTextXOffset(10);
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_two);
        wheelView.setLineSpacingMultiplier(2.0F);
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_two);
        wheelView.setDividerType(DividerType.FILL);
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_two);
        wheelView.setTextColorCenter(this.getIconGreenColor());
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_two);
        wheelView.setCurrentItem(0);
        if (PreferenceStore.INSTANCE.getInt("CURR_UNIT_HEIGHT", 0) == 0) {
            adapter = valueDString;
        } else {
            adapter = inchString;
        }
        // Both units start the second wheel at index 0, which gives ".0" or 0".
        this.setInches((String)adapter.get(0));

        wheelAdapter = new ArrayWheelAdapter(new ArrayList(adapter));
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_two);
        wheelView.setAdapter(wheelAdapter);
        ((WheelView)_$_findCachedViewById(ViewIds.wv_two)).setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public final void onItemSelected(int index) {
                List newStrideW;
                if (PreferenceStore.INSTANCE.getInt("CURR_UNIT_HEIGHT", 0) == 0) {
                    newStrideW = valueDString;
                } else {
                    newStrideW = inchString;
                }

                RunStrideFragment.this.setInches((String)newStrideW.get(index));
            }
        });
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_three);
        wheelView.setTextXOffset(10);
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_three);
        wheelView.setLineSpacingMultiplier(2.0F);
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_three);
        wheelView.setCyclic(false);
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_three);
        wheelView.setDividerType(DividerType.FILL);
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_three);
        wheelView.setTextColorCenter(this.getIconGreenColor());
        // The unit wheel's position follows the stored unit: 0 for centimetres, 1 for feet and
        // inches.
        if (PreferenceStore.INSTANCE.getInt("CURR_UNIT_HEIGHT", 0) == 0) {
            wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_three);
            wheelView.setCurrentItem(0);
        } else {
            wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_three);
            wheelView.setCurrentItem(1);
        }

        wheelAdapter = new ArrayWheelAdapter(unitString);
        wheelView = (WheelView)_$_findCachedViewById(ViewIds.wv_three);
        wheelView.setAdapter(wheelAdapter);
        ((WheelView)_$_findCachedViewById(ViewIds.wv_three)).setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public final void onItemSelected(int index) {
                // A unit change swaps both value wheels to the matching lists and resets them to
                // the same defaults as setupViews. feet and inches are reset to match. The
                // preference is written last and then steers how later selections and the next
                // button read feet and inches.
                WheelView firstWheel = (WheelView)RunStrideFragment.this._$_findCachedViewById(ViewIds.wv_one);
                ArrayWheelAdapter newAdapter;
                WheelView secondWheel;
                if (index == 0) {
                    newAdapter = new ArrayWheelAdapter(valueXString);
                    firstWheel.setAdapter(newAdapter);
                    secondWheel = (WheelView)RunStrideFragment.this._$_findCachedViewById(ViewIds.wv_two);
                    newAdapter = new ArrayWheelAdapter(valueDString);
                } else {
                    newAdapter = new ArrayWheelAdapter(feetString);
                    firstWheel.setAdapter(newAdapter);
                    secondWheel = (WheelView)RunStrideFragment.this._$_findCachedViewById(ViewIds.wv_two);
                    newAdapter = new ArrayWheelAdapter(inchString);
                }

                secondWheel.setAdapter(newAdapter);
                firstWheel.setCurrentItem(index == 0 ? 15 : 0);
                secondWheel.setCurrentItem(0);
                RunStrideFragment.this.setFeet((String)(index == 0 ? valueXString.get(15) : feetString.get(0)));
                RunStrideFragment.this.setInches((String)(index == 0 ? valueDString.get(0) : inchString.get(0)));
                PreferenceStore.INSTANCE.writeValue("CURR_UNIT_HEIGHT", index);
            }
        });
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        // The cache is built on first use. A lookup returns null while the fragment has no view. A
        // lookup that finds nothing is stored as null, and since a null entry looks like a miss it
        // is retried on the next call.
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
    public void onDestroyView() {
        // Clearing after the view is destroyed stops later lookups from returning views of the old
        // hierarchy; lookups on a new view fill the cache again.
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onGetEvent(MessageEvent event) {
        // Rebuilds the wheels when the unit setting changes elsewhere, which also resets the
        // picked stride to the defaults.
        if ("UPDATE_UNIT_SET".equals(event.messageType)) {
            this.setupViews();
        }

    }

    @Override
    public void onBecomeVisible() {
        AppLogger.log("viewResume");
        // Each time the page becomes visible the wheels are rebuilt, and the picked stride goes
        // back to the defaults.
        this.setupViews();
    }

    public final void setFeet(String feet) {
        this.feet = feet;
    }

    public final void setInches(String inches) {
        this.inches = inches;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the event subscription that initView started.
        this.unregisterEventBus(this);
    }
}
