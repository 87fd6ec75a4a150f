/*
 * Health reminder screen. initView titles the toolbar, gives the sedentary, drink, medicine and
 * meeting rows their own click listener objects, then uses the connected device type to decide
 * whether the medicine and meeting rows become visible. startReminderSet is a static helper that
 * takes the activity explicitly, so code outside the class can open ReminderSetActivity with a
 * chosen RemindType.
 */
package com.dradanor.orunningplus.function.settings;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.function.advanced.ReminderSetActivity;

import app.network.ViewIds;
import app.device.sync.UserDeviceManager;
import app.settings.HealthModeNineClickListener;
import app.settings.HealthModeTenClickListener;
import app.settings.HealthModeTwoClickListener;
import app.settings.HealthModeZeroClickListener;

import java.util.HashMap;
import java.util.Objects;

public final class HealthActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    /**
     * requireNonNull makes a null activity fail at once with NullPointerException, before an
     * Intent is built. The int is passed through unchanged as the RemindType extra.
     */
    public static final void startReminderSet(HealthActivity healthActivity, int i) {
        Objects.requireNonNull(healthActivity);
        Intent intent = new Intent(healthActivity, ReminderSetActivity.class);
        intent.putExtra("RemindType", i);
        healthActivity.startActivity(intent);
    }

    /**
     * Same lazy per-id view cache as the other settings screens. A null result is stored but
     * looked up again on each call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    /**
     * The listeners are attached before the device check, so all four rows are clickable whatever
     * their visibility.
     */
    @Override
    public void initView() {
        String string = getString(R.string.healthy_remainder);
        initToolbar(string, true);
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_sedentary)).setOnClickListener(new HealthModeZeroClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_drink)).setOnClickListener(new HealthModeTwoClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_medcine)).setOnClickListener(new HealthModeNineClickListener(this));
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_meeting)).setOnClickListener(new HealthModeTenClickListener(this));
        // When the device type is null the method ends without touching visibility, so every row
        // keeps the visibility from the layout.
        String deviceType = UserDeviceManager.getInstance().getDeviceInfo().getDeviceType();
        if (deviceType != null) {
            // The hashCode tests followed by equals checks act as an exact string switch. Only
            // DEVICE_ZH changes anything. DEVICE_FITCLOUD, DEVICE_OPLAYER, a string with a
            // colliding hash and any other type all end with no visibility change.
            int hashCode = deviceType.hashCode();
            if (hashCode != -1523131641) {
                if (hashCode != -1483131465) {
                    if (hashCode == -164920179 && deviceType.equals("DEVICE_FITCLOUD")) {
                        return;
                    }
                } else if (deviceType.equals("DEVICE_ZH")) {
                    // Medicine and meeting reminders are only shown for DEVICE_ZH
                    RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(ViewIds.ll_medcine);
                    // 0 is View.VISIBLE, for both rows.
                    relativeLayout.setVisibility(0);
                    RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(ViewIds.ll_meeting);
                    relativeLayout2.setVisibility(0);
                    return;
                } else {
                    return;
                }
            } else {
                deviceType.equals("DEVICE_OPLAYER");
            }
        }
    }
}
