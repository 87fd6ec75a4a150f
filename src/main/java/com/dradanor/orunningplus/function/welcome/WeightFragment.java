/*
 * Drives the welcome step where the user picks a body weight on three wheels: whole number, tenth,
 * and unit. The wheel listeners write the chosen strings into weightInteger and weightDecimal. The
 * next button joins them into one number, converts pounds to kilograms, and saves the result on
 * the shared UserInfo. The unit wheel's listener rewrites the integer list in place, and an
 * "UPDATE_UNIT_SET" event rebuilds all three wheels. Views are fetched through a per-fragment
 * cache that is emptied when the view hierarchy is destroyed.
 */
package com.dradanor.orunningplus.function.welcome;

import android.view.View;
import android.widget.ImageView;

import org.greenrobot.eventbus.Subscribe;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter;
import com.dradanor.orunningplus.view.WheelView.view.WheelView;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.device.sync.UserDeviceManager;
import app.event.MessageEvent;
import app.util.AppLogger;
import app.util.PreferenceStore;
import app.text.Helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.ThreadMode;

public final class WeightFragment extends BaseFragment {

    /**
     * Maps view ids to views already looked up; it is created lazily and only holds views of the
     * current hierarchy.
     */
    public HashMap _$_findViewCache;
    public UserInfo userInfo;
    public String weightInteger;
    public String weightDecimal;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weight;
    }

    /**
     * The defaults "60" and ".0" match integer-wheel index 45 (15 + 45) and decimal index 0, so
     * pressing next without scrolling stores 60.0.
     */
    public WeightFragment() {
        userInfo = UserDeviceManager.getInstance().getUserInfo();

        weightInteger = "60";
        weightDecimal = ".0";
    }

    @Override
    public void initView() {
        // Paired with unregisterEventBus in onDestroy; without it onGetEvent never receives
        // unit-change events.
        registerEventBus(this);
        ((ImageView) _$_findCachedViewById(ViewIds.iv_previous)).setOnClickListener(view -> goToPreviousWelcomePage());
        ((ImageView) _$_findCachedViewById(ViewIds.iv_next)).setOnClickListener(view -> {
            // Both parts come from the wheel lists, e.g. "72" + ".5" parses to 72.5, so the parse
            // does not meet malformed text.
            float weight = Float.parseFloat(weightInteger + weightDecimal);
            // Row 1 of the unit wheel means the value was entered in pounds; store kilograms
            if (((WheelView) _$_findCachedViewById(ViewIds.wv_three)).getCurrentItem() == 1) {
                // For example, 132.0 lb times 0.45359236 gives about 59.87 kg, so the stored
                // weight is always in kilograms.
                weight *= 0.45359236f;
            }
            userInfo.setWeight(weight);
            UserDeviceManager.getInstance().saveUserInfoOptionally(userInfo, false);
            goToNextWelcomePage();
        });
        ((ImageView) _$_findCachedViewById(ViewIds.iv_progress)).setImageResource(R.mipmap.progress_1_select);
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_goals)).setTextColor(getGrayDateTextColor());
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_personal)).setTextColor(getWhiteDateTextColor());
        ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_welcome_device)).setTextColor(getGrayDateTextColor());
        setupWheelViews();
    }

    /**
     * Builds new lists on every call, so a rerun from onGetEvent shows kilogram values on the
     * first wheel again.
     */
    public final void setupWheelViews() {
        AppLogger.instance.log("-------------------------     weight");

        ArrayList<String> weightIntegerList = new ArrayList<>();
        ArrayList<String> weightDecimalList = new ArrayList<>();

        // Gives 186 entries from "15" to "200"; the listener's pound list has the same length, so
        // positions line up.
        for (int i = 15; i <= 200; i++) {
            weightIntegerList.add(String.valueOf(i));
        }
        String[] units = new String[2];
        OSportApplciation app = OSportApplciation.getInstance();
        units[0] = Helpers.getResourceString(app, R.string.kg, "getContext().resources.getString(id)");
        units[1] = Helpers.getResourceString(app, R.string.lb, "getContext().resources.getString(id)");
        // Index 0 is kilograms and index 1 is pounds; the next button and the listener both depend
        // on this order.
        List weightUnits = CollectionsKt.mutableListOf(units);
        for (int i = 0; i <= 9; i++) {
            weightDecimalList.add("." + i);
        }

        WheelView wvOne = (WheelView) _$_findCachedViewById(ViewIds.wv_one);
        wvOne.setTextXOffset(10);
        wvOne.setLineSpacingMultiplier(2.0f);
        wvOne.setDividerType(WheelView.DividerType.FILL);
        wvOne.setTextColorCenter(getIconGreenColor());
        // Index 45 is "60", which matches the constructor's default weightInteger.
        wvOne.setCurrentItem(45);
        wvOne.setAdapter(new ArrayWheelAdapter<>(weightIntegerList));
        // The same weightIntegerList object is also handed to the unit listener, which refills it,
        // so this listener then reads pound values.
        wvOne.setOnItemSelectedListener(new WeightWheelListener(0, this, weightIntegerList));

        WheelView wvTwo = (WheelView) _$_findCachedViewById(ViewIds.wv_two);
        wvTwo.setTextXOffset(10);
        wvTwo.setLineSpacingMultiplier(2.0f);
        wvTwo.setDividerType(WheelView.DividerType.FILL);
        wvTwo.setTextColorCenter(getIconGreenColor());
        wvTwo.setCurrentItem(0);
        wvTwo.setAdapter(new ArrayWheelAdapter<>(weightDecimalList));
        // Type 1 stores entries such as ".3" as they are, ready for joining with the integer part.
        wvTwo.setOnItemSelectedListener(new WeightWheelListener(1, this, weightDecimalList));

        WheelView wvThree = (WheelView) _$_findCachedViewById(ViewIds.wv_three);
        wvThree.setTextXOffset(10);
        wvThree.setLineSpacingMultiplier(2.0f);
        wvThree.setCyclic(false);
        wvThree.setDividerType(WheelView.DividerType.FILL);
        wvThree.setTextColorCenter(getIconGreenColor());
        wvThree.setAdapter(new ArrayWheelAdapter<>(weightUnits));

        // The unit wheel rebuilds the integer list shown on the first wheel
        wvThree.setOnItemSelectedListener(new WeightWheelListener(2, this, weightIntegerList));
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
        // Cached views belong to the destroyed hierarchy; clearing the cache makes the next lookup
        // search the new root.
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
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            // The root is null while no view exists, and callers then cast and dereference a null
            // result.
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null result from findViewById is stored too, but because get returns null it is
            // looked up again next time.
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGetEvent(MessageEvent event) {
        // Objects.equals also copes with a null messageType; any other type is ignored.
        if (Objects.equals(event.messageType, "UPDATE_UNIT_SET")) {
            setupWheelViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy rather than onDestroyView, so events can arrive between the
        // two.
        unregisterEventBus(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.instance.log("onResume ");
    }
}
