/*
 * Saves the value picked on the goal scroll view and echoes it into the main text. The shape of
 * the picked string decides which preference it is written to, so the option lists loaded by the
 * tab listener must keep these formats.
 */
package app.sport.gps;

import android.widget.TextView;

import app.network.ViewIds;
import app.util.PreferenceStore;

import com.dradanor.orunningplus.function.main.startSport.MotionSettingsActivity;
import com.dradanor.orunningplus.view.PickerScrollView.PickerScrollView;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VoicePickerListener implements PickerScrollView.onSelectListener {
    public final MotionSettingsActivity activity;

    public VoicePickerListener(MotionSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(String str) {
        TextView textView = (ThemeTextView) activity.getView(ViewIds.tv_text_main);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_text_main");
        textView.setText(str);
        Intrinsics.checkNotNullExpressionValue(str, "it");
        // the value's format tells the goal: a decimal is a distance, "hh:mm:ss" a time, else calories
        if (StringsKt.contains(str, ".", false)) {
            float parseFloat = Float.parseFloat(str);
            PreferenceStore.instance.writeValue("VOICE_DISTANCE", parseFloat);
        } else if (StringsKt.contains(str, ":", false)) {
            // Only the middle field is read, and it is taken as minutes: "00:40:00" splits into
            // 00, 40 and 00, and 40 * 60 stores 2400 seconds. The hour and second fields are
            // ignored.
            int seconds = Integer.parseInt((String) StringsKt.split(str, new String[]{":"}, false, 0).get(1)) * 60;
            PreferenceStore.instance.writeValue("VOICE_TIME", seconds);
        } else {
            int parseInt = Integer.parseInt(str);
            PreferenceStore.instance.writeValue("VOICE_CALORIES", parseInt);
        }
    }
}
