/*
 * Lets the user choose between two values of CURR_UNIT and two of CURR_UNIT_TEMP, both stored as 0
 * or 1 in PreferenceStore. initToolbar sets the title, paints the current choice and wires four
 * rows, each of which writes one value and then repaints. refreshUnitViews reads both settings
 * back, shows one check mark in each pair, and then passes a flag derived from CURR_UNIT to the
 * device command sender when the camera holder has one.
 */
package com.dradanor.orunningplus.function.unit;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseActivity;

import app.network.ViewIds;
import app.device.BleCommandSender;
import app.device.sync.AppCameraHolder;
import app.util.PreferenceStore;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class UnitSetActivity extends BaseActivity {

    public static final int defaultUnit = 0;
    public HashMap _$_findViewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unit_set;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initToolbar() {
        String string = getString(R.string.profile_unit);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.profile_unit)");
        initToolbar(string, true);
        // Runs before the listeners are set so the check marks match the stored settings as soon
        // as the screen opens.
        refreshUnitViews();
        ((RelativeLayout) getView(ViewIds.rl_unit_1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Rows 1 and 2 write CURR_UNIT as 0 and 1, rows 3 and 4 write CURR_UNIT_TEMP as 0
                // and 1; each then repaints so the marks and the device flag follow at once.
                PreferenceStore.INSTANCE.writeValue("CURR_UNIT", 0);
                UnitSetActivity unitSetActivity = UnitSetActivity.this;
                int unit = UnitSetActivity.defaultUnit;
                unitSetActivity.refreshUnitViews();
            }
        });
        ((RelativeLayout) getView(ViewIds.rl_unit_2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PreferenceStore.INSTANCE.writeValue("CURR_UNIT", 1);
                UnitSetActivity unitSetActivity = UnitSetActivity.this;
                int unit = UnitSetActivity.defaultUnit;
                unitSetActivity.refreshUnitViews();
            }
        });
        ((RelativeLayout) getView(ViewIds.rl_unit_3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PreferenceStore.INSTANCE.writeValue("CURR_UNIT_TEMP", 0);
                UnitSetActivity unitSetActivity = UnitSetActivity.this;
                int unit = UnitSetActivity.defaultUnit;
                unitSetActivity.refreshUnitViews();
            }
        });
        ((RelativeLayout) getView(ViewIds.rl_unit_4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PreferenceStore.INSTANCE.writeValue("CURR_UNIT_TEMP", 1);
                UnitSetActivity unitSetActivity = UnitSetActivity.this;
                int unit = UnitSetActivity.defaultUnit;
                unitSetActivity.refreshUnitViews();
            }
        });
    }

    public final void refreshUnitViews() {
        PreferenceStore preferences = PreferenceStore.INSTANCE;
        boolean metric = false;
        // A missing key reads as 0, so with nothing stored the first option is marked; any nonzero
        // value, not just 1, selects the second. Visibility 0 is VISIBLE and 8 is GONE, so exactly
        // one mark of the pair shows.
        if (preferences.getInt("CURR_UNIT", 0) == 0) {
            ImageView imageView = (ImageView) getView(ViewIds.iv_select_1);
            Intrinsics.checkNotNullExpressionValue(imageView, "iv_select_1");
            imageView.setVisibility(0);
            ImageView imageView2 = (ImageView) getView(ViewIds.iv_select_2);
            Intrinsics.checkNotNullExpressionValue(imageView2, "iv_select_2");
            imageView2.setVisibility(8);
        } else {
            ImageView imageView3 = (ImageView) getView(ViewIds.iv_select_1);
            Intrinsics.checkNotNullExpressionValue(imageView3, "iv_select_1");
            imageView3.setVisibility(8);
            ImageView imageView4 = (ImageView) getView(ViewIds.iv_select_2);
            Intrinsics.checkNotNullExpressionValue(imageView4, "iv_select_2");
            imageView4.setVisibility(0);
        }
        // Same rule for the temperature pair: 0 or absent marks row 3, anything else marks row 4.
        if (preferences.getInt("CURR_UNIT_TEMP", 0) == 0) {
            ImageView imageView5 = (ImageView) getView(ViewIds.iv_select_3);
            Intrinsics.checkNotNullExpressionValue(imageView5, "iv_select_3");
            imageView5.setVisibility(0);
            ImageView imageView6 = (ImageView) getView(ViewIds.iv_select_4);
            Intrinsics.checkNotNullExpressionValue(imageView6, "iv_select_4");
            imageView6.setVisibility(8);
        } else {
            ImageView imageView7 = (ImageView) getView(ViewIds.iv_select_3);
            Intrinsics.checkNotNullExpressionValue(imageView7, "iv_select_3");
            imageView7.setVisibility(8);
            ImageView imageView8 = (ImageView) getView(ViewIds.iv_select_4);
            Intrinsics.checkNotNullExpressionValue(imageView8, "iv_select_4");
            imageView8.setVisibility(0);
        }
        AppCameraHolder holder = AppCameraHolder.INSTANCE;
        AppCameraHolder instance = AppCameraHolder.getInstance();
        // metric is true only when CURR_UNIT reads 0; for example, after tapping row 2 it is false
        // and setFindPhoneEnabled(false) is sent.
        if (preferences.getInt("CURR_UNIT", 0) == 0) {
            metric = true;
        }
        BleCommandSender commandSender = instance.commandSender;
        // No command goes out while the holder has no command sender, so in that case the stored
        // preference is the only effect.
        if (commandSender != null) {
            commandSender.setFindPhoneEnabled(metric);
        }
    }

    @Override
    public View getView(int i) {
        // The map is made on first use; each id is then found once with findViewById and served
        // from the map, though a null result still counts as a miss and is retried.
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
    public void onClick(View view) {
        // Throws on a null view and otherwise ignores the click; the four rows use their own
        // listeners.
        Intrinsics.checkNotNullParameter(view, "v");
    }
}
