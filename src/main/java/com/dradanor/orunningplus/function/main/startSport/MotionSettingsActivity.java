/*
 * Settings screen with two modes chosen by the SETTINGS_TYPE intent extra: voice broadcast
 * switches, or a sport-goal picker. The constructor prepares the picker option lists and the
 * distance unit. initView then reads stored values through PreferenceStore, reveals one of the two
 * panels and wires listeners that write changes back. Every view access goes through the caching
 * getView. Voice mode persists each switch change immediately, while goal mode hands saving, tab
 * changes and picker selections to separate listener classes that receive this activity.
 */
package com.dradanor.orunningplus.function.main.startSport;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.view.PickerScrollView.PickerScrollView;
import com.dradanor.orunningplus.view.PickerView.builder.OptionsPickerBuilder;
import com.dradanor.orunningplus.view.PickerView.view.OptionsPickerView;
import com.dradanor.orunningplus.view.navigationtabstrip.NavigationTabStrip;
import com.dradanor.orunningplus.view.them.ThemeTextView;
import com.suke.widget.SwitchButton;

import app.sport.gps.FinishClickListener;
import app.sport.gps.MotionTabSelectListener;
import app.sport.gps.RepeatDistanceOptionsListener;
import app.sport.gps.VoicePickerListener;
import app.util.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MotionSettingsActivity extends BaseActivity {
    /**
     * An absent extra also reads as this value, so a caller that passes nothing gets the voice
     * settings mode.
     */
    public static final int DEFAULT_SETTINGS_TYPE = 0;
    /**
     * Created lazily by getView; maps layout ids to views already found.
     */
    public HashMap viewCache;
    /**
     * Values for the broadcast frequency picker. A stored setting n is shown at index n - 1, so 1
     * maps to "1" and 5 to "5".
     */
    public final List<String> voiceRepeatOptions = CollectionsKt.listOf(new String[]{"1", "2", "3", "4", "5"});
    public final String distanceUnit;
    public final List<String> distanceGoalOptions;
    public final List<String> timeGoalOptions;
    public final List<String> calorieGoalOptions;

    @Override
    public void initView() {
        String title = getString(R.string.motion_settings);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.motion_settings)");
        initToolbar(title, true);
        PreferenceStore companion = PreferenceStore.INSTANCE;
        // Any other SETTINGS_TYPE value skips this block and falls through to the goal panel
        // below.
        if (getIntent().getIntExtra("SETTINGS_TYPE", DEFAULT_SETTINGS_TYPE) == DEFAULT_SETTINGS_TYPE) {
            View view_voice = getView(R.id.view_voice);
            Intrinsics.checkNotNullExpressionValue(view_voice, "view_voice");
            view_voice.setVisibility(View.VISIBLE);
            SwitchButton sb_voice = (SwitchButton) getView(R.id.sb_voice);
            Intrinsics.checkNotNullExpressionValue(sb_voice, "sb_voice");
            // Each of the five switches is read with true as the fallback argument to getBoolean.
            sb_voice.setChecked(companion.getBoolean("IS_VOICE_OPEN", true));
            // The broadcast options panel is synced to the stored voice state once here; the voice
            // listener keeps it in step afterwards.
            getView(R.id.ll_motion_setting_broadcast).setVisibility(sb_voice.isChecked() ? View.VISIBLE : View.GONE);
            SwitchButton sb_distance = (SwitchButton) getView(R.id.sb_distance);
            Intrinsics.checkNotNullExpressionValue(sb_distance, "sb_distance");
            sb_distance.setChecked(companion.getBoolean("IS_SHOW_DISTANCE", true));
            SwitchButton sb_time = (SwitchButton) getView(R.id.sb_time);
            Intrinsics.checkNotNullExpressionValue(sb_time, "sb_time");
            sb_time.setChecked(companion.getBoolean("IS_SHOW_TIME", true));
            SwitchButton sb_heart = (SwitchButton) getView(R.id.sb_heart);
            Intrinsics.checkNotNullExpressionValue(sb_heart, "sb_heart");
            sb_heart.setChecked(companion.getBoolean("IS_SHOW_HEART", true));
            SwitchButton sb_motion_setting_cal = (SwitchButton) getView(R.id.sb_motion_setting_cal);
            Intrinsics.checkNotNullExpressionValue(sb_motion_setting_cal, "sb_motion_setting_cal");
            sb_motion_setting_cal.setChecked(companion.getBoolean("IS_SHOW_CALORIES", true));
            ((SwitchButton) getView(R.id.sb_voice)).setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                    // Persists the new state, then shows or hides the broadcast panel to match,
                    // mirroring the initial sync above.
                    PreferenceStore.INSTANCE.writeValue("IS_VOICE_OPEN", isChecked);
                    if (isChecked) {
                        LinearLayout linearLayout = (LinearLayout) MotionSettingsActivity.this.getView(R.id.ll_motion_setting_broadcast);
                        Intrinsics.checkNotNullExpressionValue(linearLayout, "ll_motion_setting_broadcast");
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        LinearLayout linearLayout2 = (LinearLayout) MotionSettingsActivity.this.getView(R.id.ll_motion_setting_broadcast);
                        Intrinsics.checkNotNullExpressionValue(linearLayout2, "ll_motion_setting_broadcast");
                        linearLayout2.setVisibility(View.GONE);
                    }
                }
            });
            ((ThemeTextView) getView(R.id.tv_text)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The stored frequency counts from 1 while the picker index counts from 0. The
                    // fallback of 1 therefore selects index 0.
                    int repeatVoiceDistance = PreferenceStore.INSTANCE.getInt("REPEAT_VOICE_DISTANCE", 1);
                    MotionSettingsActivity
                            motionSettingsActivity = MotionSettingsActivity.this;
                    String string = motionSettingsActivity.getString(R.string.broadcast_frequency);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.broadcast_frequency)");
                    List<String> voiceRepeatOptions = MotionSettingsActivity.this.voiceRepeatOptions;
                    // The picker result goes to RepeatDistanceOptionsListener, which receives this
                    // activity and the same title string.
                    OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(motionSettingsActivity, new RepeatDistanceOptionsListener(motionSettingsActivity,
                            string));
                    optionsPickerBuilder.setTitleColor(motionSettingsActivity.getThemeTitleColor());
                    optionsPickerBuilder.setSubmitColor(motionSettingsActivity.getThemeButtonColor());
                    optionsPickerBuilder.setCancelColor(motionSettingsActivity.getThemeButtonColor());
                    optionsPickerBuilder.setTitleText(string);
                    Window window = motionSettingsActivity.getWindow();
                    Intrinsics.checkNotNullExpressionValue(window, "this.window");
                    // The window's content root is passed as the view the picker is attached to.
                    optionsPickerBuilder.setDecorView((ViewGroup) window.getDecorView().findViewById(android.R.id.content));
                    // Example: a stored value of 3 preselects index 2, the entry "3". A value
                    // outside 1 to 5 gives an index outside the five options.
                    optionsPickerBuilder.setSelectOptions(repeatVoiceDistance - 1);
                    // The three flags turn off wrap-around for each of the builder's three
                    // columns.
                    optionsPickerBuilder.setCyclic(false, false, false);
                    optionsPickerBuilder.setSubmitText(motionSettingsActivity.getString(R.string.ok));
                    optionsPickerBuilder.setCancelText(motionSettingsActivity.getString(R.string.button_cancel));
                    optionsPickerBuilder.setLabels(motionSettingsActivity.distanceUnit, null, null);
                    optionsPickerBuilder.setTitleBgColor(motionSettingsActivity.getThemeBackgroundColor());
                    optionsPickerBuilder.setBgColor(motionSettingsActivity.getThemeBackgroundColor());
                    OptionsPickerView pickerView = optionsPickerBuilder.build();
                    // Only the first column is given data; the two null lists supply nothing for
                    // the others.
                    pickerView.setNPicker(voiceRepeatOptions, null, null);
                    pickerView.show();
                }
            });
            ((SwitchButton) getView(R.id.sb_distance)).setOnCheckedChangeListener(ToggleListener.distanceToggle);
            ((SwitchButton) getView(R.id.sb_time)).setOnCheckedChangeListener(ToggleListener.timeToggle);
            ((SwitchButton) getView(R.id.sb_heart)).setOnCheckedChangeListener(ToggleListener.heartToggle);
            ((SwitchButton) getView(R.id.sb_motion_setting_cal)).setOnCheckedChangeListener(ToggleListener.caloriesToggle);
            // Returning here keeps the goal panel hidden in voice mode.
            return;
        }
        View view_goal = getView(R.id.view_goal);
        Intrinsics.checkNotNullExpressionValue(view_goal, "view_goal");
        view_goal.setVisibility(View.VISIBLE);
        ((NavigationTabStrip) getView(R.id.nts_sport_goal)).setTitles(new int[]{R.string.manage_distance, R.string.sport_chart_time, R.string.sport_detail_calories});
        ((NavigationTabStrip) getView(R.id.nts_sport_goal)).setTabIndex(0, true);
        ((PickerScrollView) getView(R.id.pv_test)).setData(distanceGoalOptions);
        ThemeTextView tv_text_main = (ThemeTextView) getView(R.id.tv_text_main);
        Intrinsics.checkNotNullExpressionValue(tv_text_main, "tv_text_main");
        // VOICE_DISTANCE is read as a float with 6.0 as the fallback, which String.valueOf renders
        // as "6.0".
        tv_text_main.setText(String.valueOf(companion.getFloat("VOICE_DISTANCE", 6.0f)));
        ((ThemeTextView) getView(R.id.id_save)).setOnClickListener(new FinishClickListener(this));
        NavigationTabStrip nts_sport_goal = (NavigationTabStrip) getView(R.id.nts_sport_goal);
        Intrinsics.checkNotNullExpressionValue(nts_sport_goal, "nts_sport_goal");
        nts_sport_goal.setOnTabStripSelectedIndexListener(new MotionTabSelectListener(this));
        ((PickerScrollView) getView(R.id.pv_test)).setOnSelectListener(new VoicePickerListener(this));
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_motion_settings;
    }

    /**
     * The constructor runs before the activity has a context of its own, so the unit string is
     * read through the application context.
     */
    public MotionSettingsActivity() {
        String string = OSportApplciation.getContext().getResources().getString(R.string.kmdistanceunit);
        Intrinsics.checkNotNullExpressionValue(string, "getContext().resources.getString(id)");
        this.distanceUnit = string;
        List distanceOptions = new ArrayList();
        // Distance goals run from "1.00" to "10.00", ten entries.
        for (int i3 = 1; i3 <= 10; i3++) {
            distanceOptions.add(new StringBuilder().append(i3).append(".00").toString());
        }
        this.distanceGoalOptions = distanceOptions;
        List timeOptions = new ArrayList();
        // Time goals are built as "00:" + minutes + ":00" in ten-minute steps, giving "00:10:00"
        // up to "00:60:00", six entries.
        for (int i4 = 1; i4 <= 6; i4++) {
            timeOptions.add("00:" + (i4 * 10) + ":00");
        }
        this.timeGoalOptions = timeOptions;
        List calOptions = new ArrayList();
        // Calorie goals run from "100" to "1000" in steps of 100, ten entries.
        for (int i5 = 1; i5 <= 10; i5++) {
            calOptions.add(String.valueOf(i5 * 100));
        }
        this.calorieGoalOptions = calOptions;
    }

    // Looks up views by id once and caches them
    @Override
    public View getView(int i) {
        // The map is created on the first lookup rather than at construction.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        // A missing view is stored as null, and a stored null reads back as null. Misses are
        // therefore searched again on every call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }
}
