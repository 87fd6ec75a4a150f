/*
 * General settings screen. initView hides the AGPS and reset rows for DEVICE_2503 devices, sets
 * the toolbar title and wires three entries: about and AGPS each open their activity, and reset
 * shows a confirmation CommonDialog. The dialog's ResetDialogListener posts the reset event only
 * when OK is pressed. Click listeners are attached to the hidden rows as well, but the rows are
 * not shown. All views come from _$_findCachedViewById, which remembers each findViewById result
 * by id.
 */
package com.dradanor.orunningplus.function.general;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.function.about.AboutActivity;
import com.dradanor.orunningplus.function.agps.AGPSActivity;
import com.dradanor.orunningplus.view.CommonDialog;

import app.network.ViewIds;
import app.device.sync.UserDeviceManager;

import java.util.HashMap;

public final class SettingGeneralActivity extends BaseActivity {
    /**
     * Memo of view lookups keyed by boxed view id, created on first use.
     */
    public HashMap _$_findViewCache;

    /**
     * Returns the stored view for an id, looking it up and storing it on the first request.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // A null lookup is stored too, but reads back as null, so a missing view is searched for
        // again on each call.
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_general;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initView() {
        // The AGPS and reset entries are hidden for this device type
        if ("DEVICE_2503".equals(UserDeviceManager.getInstance().getDeviceInfo().getDeviceType())) {
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(ViewIds.rl_agps);
            // Visibility 8 is View.GONE, so the hidden rows also take no space in the layout.
            linearLayout.setVisibility(8);
            LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(ViewIds.rl_reset);
            linearLayout2.setVisibility(8);
        }
        String string = OSportApplciation.getContext().getResources().getString(R.string.settings_general);
        initToolbar(string, true);
        ((RelativeLayout) _$_findCachedViewById(ViewIds.rl_about)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingGeneralActivity.this.openActivity(AboutActivity.class);
            }
        });
        ((LinearLayout) _$_findCachedViewById(ViewIds.rl_agps)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingGeneralActivity.this.openActivity(AGPSActivity.class);
            }
        });
        ((LinearLayout) _$_findCachedViewById(ViewIds.rl_reset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SettingGeneralActivity settingGeneralActivity = SettingGeneralActivity.this;
                String string2 = settingGeneralActivity.getString(R.string.settings_reset);
                String string3 = SettingGeneralActivity.this.getString(R.string.reset_dialog_message);
                // Title and message come from this activity's resources; the dialog is built by
                // the base class helper.
                CommonDialog dialog = settingGeneralActivity.createCommonDialog(settingGeneralActivity, string2, string3);
                // The listener receives the dialog itself so that either button can dismiss it.
                dialog.setOnClickBottomListener(new ResetDialogListener(dialog));
                dialog.show();
            }
        });
    }
}
