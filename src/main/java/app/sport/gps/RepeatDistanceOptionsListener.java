/*
 * Handles a choice in the repeat-distance options picker. The first wheel's index becomes a
 * distance count, which is shown with a unit label in the text view and saved as the repeat voice
 * distance. The unit follows the stored unit setting, and the title given at construction appears
 * only in the log line.
 */
package app.sport.gps;

import android.view.View;
import android.widget.TextView;

import app.network.ViewIds;
import app.util.AppLogger;
import app.util.PreferenceStore;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.function.main.startSport.MotionSettingsActivity;
import com.dradanor.orunningplus.view.PickerView.listener.OnOptionsSelectListener;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import kotlin.jvm.internal.Intrinsics;

public final class RepeatDistanceOptionsListener implements OnOptionsSelectListener {
    public final MotionSettingsActivity activity;
    public final String title;

    public RepeatDistanceOptionsListener(MotionSettingsActivity main, String str) {
        this.activity = main;
        this.title = str;
    }

    @Override
    public final void onOptionsSelect(int options1, int options2, int options3, View view) {
        // Wheel indices start at 0, so the first row gives 1 and the fifth gives 5. The second and
        // third wheels are only logged.
        int repeatDistance = options1 + 1;
        AppLogger.INSTANCE.log("OnOptionsSelectListener  optionType    title  " + this.title + "   options1 " + options1 + "   options2 " + options2 + "   options3 " + options3 + ' ');
        TextView textView = (ThemeTextView) this.activity.getView(ViewIds.tv_text);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_text");
        StringBuilder builder = new StringBuilder();
        builder.append(repeatDistance);
        builder.append(' ');
        // A stored unit of 0 picks the kilometre label and any other value picks the imperial one,
        // so picking the fifth row shows "5 " followed by that label.
        int unitId = PreferenceStore.instance.getInt("CURR_UNIT", 0) == 0 ? R.string.kmdistanceunit : R.string.imdistanceunit;
        String unit = OSportApplciation.getContext().getResources().getString(unitId);
        Intrinsics.checkNotNullExpressionValue(unit, "getContext().resources.getString(id)");
        builder.append(unit);
        textView.setText(builder.toString());
        PreferenceStore.instance.writeValue("REPEAT_VOICE_DISTANCE", repeatDistance);
    }
}
