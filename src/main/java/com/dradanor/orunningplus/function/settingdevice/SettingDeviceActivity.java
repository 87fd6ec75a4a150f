/*
 * Device settings screen whose only wired control is the 12/24-hour switch: initView restores it
 * from the stored IS_12HOURFORMAT flag, which counts as true when unset, attaches the shared
 * HourFormatListener and titles the toolbar. The other BaseActivity hooks are left empty.
 */
package com.dradanor.orunningplus.function.settingdevice;

import android.view.View;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseActivity;
import com.suke.widget.SwitchButton;

import app.network.ViewIds;
import app.util.PreferenceStore;

import java.util.HashMap;

public final class SettingDeviceActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    /**
     * Looks each id up with findViewById once and keeps the view in a map created on first use. A
     * null lookup is stored too, but because it fails the null check it is looked up again on the
     * next call.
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
        return R.layout.activity_setting_device;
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
     * The switch is set before the listener is attached, so restoring the saved value is never
     * reported to HourFormatListener and never re-posts the event.
     */
    @Override
    public void initView() {
        ((SwitchButton) _$_findCachedViewById(ViewIds.sb_timesystem)).setChecked(PreferenceStore.INSTANCE.getBoolean("IS_12HOURFORMAT", true));
        ((SwitchButton) _$_findCachedViewById(ViewIds.sb_timesystem)).setOnCheckedChangeListener(HourFormatListener.INSTANCE);
        String string = OSportApplciation.getContext().getResources().getString(R.string.settings_device_set);
        initToolbar(string, true);
    }
}
