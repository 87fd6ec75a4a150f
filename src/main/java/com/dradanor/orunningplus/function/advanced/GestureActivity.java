/*
 * Hosts one switch that mirrors and edits the IS_WRIST preference. initView sets the switch from
 * the stored value, or false if none is stored. Each toggle records the new state in a field,
 * persists it, and pushes it to the device through the shared AppCameraHolder's command sender.
 * Views come from a lazily created id-to-view cache.
 */
package com.dradanor.orunningplus.function.advanced;

import android.view.View;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseActivity;
import com.suke.widget.SwitchButton;

import app.device.BleCommandSender;
import app.device.sync.AppCameraHolder;
import app.network.ViewIds;
import app.util.PreferenceStore;

import java.util.HashMap;

public final class GestureActivity extends BaseActivity {
    public HashMap _$_findViewCache;
    /**
     * Last value set by the switch. It stays false until the user toggles, even when the stored
     * preference is true.
     */
    public boolean wristEnabled;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        String string = getString(R.string.settings_wake_up);
        initToolbar(string, true);
        SwitchButton sb_advanced_gesture_wrist = (SwitchButton) _$_findCachedViewById(ViewIds.sb_advanced_gesture_wrist);
        sb_advanced_gesture_wrist.setChecked(PreferenceStore.instance.getBoolean("IS_WRIST", false));
        ((SwitchButton) _$_findCachedViewById(ViewIds.sb_advanced_gesture_wrist)).setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(SwitchButton view, boolean isChecked) {
                GestureActivity.this.wristEnabled = isChecked;
                PreferenceStore.instance.writeValue("IS_WRIST", isChecked);
                AppCameraHolder holder = AppCameraHolder.instance;
                AppCameraHolder sync = AppCameraHolder.getInstance();
                boolean wrist = GestureActivity.this.wristEnabled;
                BleCommandSender sender = sync.commandSender;
                // With no sender, the new state is still saved locally but is not sent. The first
                // argument to setSwitches is always false here.
                if (sender != null) {
                    sender.setSwitches(false, wrist);
                }
            }
        });
    }

    /**
     * Builds the map on first call. A view that is not found is cached as null and is therefore
     * queried again next time.
     */
    public View _$_findCachedViewById(int i) {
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
    public void onClick(View v) {
    }
}
