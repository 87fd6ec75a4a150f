/*
 * Refreshes the goal picker when a tab in the strip settles. Each of three tab positions shows its
 * stored voice goal in the main text view and loads the matching option list from the activity
 * into the picker. Tab 0 is distance, 1 is time and 2 is calories, and any other index leaves the
 * screen unchanged. Stored values come from the shared preference store, with defaults used before
 * the user has picked anything.
 */
package app.sport.gps;

import android.annotation.SuppressLint;
import android.widget.TextView;

import app.network.ViewIds;
import app.util.PreferenceStore;

import com.dradanor.orunningplus.function.main.startSport.MotionSettingsActivity;
import com.dradanor.orunningplus.view.PickerScrollView.PickerScrollView;
import com.dradanor.orunningplus.view.navigationtabstrip.NavigationTabStrip;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MotionTabSelectListener implements NavigationTabStrip.OnTabStripSelectedIndexListener {
    public final MotionSettingsActivity activity;

    public MotionTabSelectListener(MotionSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onEndTabSelected(String title, int index) {
        // Whichever branch matches sets both of these, and they are applied once after the chain,
        // so every branch must assign them or return.
        PickerScrollView pickerScrollView;
        List list;
        if (index == 0) {
            TextView textView = (ThemeTextView) activity.getView(ViewIds.tv_text_main);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_text_main");
            textView.setText(String.valueOf(PreferenceStore.instance.getFloat("VOICE_DISTANCE", 6.0f)));
            pickerScrollView = (PickerScrollView) activity.getView(ViewIds.pv_test);
            list = activity.distanceGoalOptions;
        } else if (index == 1) {
            // Time is stored in seconds. With the default 2400 the text reads "00:40:00", because
            // 2400 / 60 gives 40 minutes, which is placed in the middle field.
            int seconds = PreferenceStore.instance.getInt("VOICE_TIME", 2400);
            TextView textView2 = (ThemeTextView) activity.getView(ViewIds.tv_text_main);
            Intrinsics.checkNotNullExpressionValue(textView2, "tv_text_main");
            textView2.setText("00:" + seconds / 60 + ":00");
            pickerScrollView = (PickerScrollView) activity.getView(ViewIds.pv_test);
            list = activity.timeGoalOptions;
        } else if (index != 2) {
            // Unknown tabs return before setData, so the picker keeps its previous list.
            return;
        } else {
            TextView textView3 = (ThemeTextView) activity.getView(ViewIds.tv_text_main);
            Intrinsics.checkNotNullExpressionValue(textView3, "tv_text_main");
            textView3.setText(String.valueOf(PreferenceStore.instance.getInt("VOICE_CALORIES", 600)));
            pickerScrollView = (PickerScrollView) activity.getView(ViewIds.pv_test);
            list = activity.calorieGoalOptions;
        }
        pickerScrollView.setData(list);
    }

    @Override
    public void onStartTabSelected(String title, int index) {
    }
}
