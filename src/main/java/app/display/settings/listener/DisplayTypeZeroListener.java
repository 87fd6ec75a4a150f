/*
 * Marks type 0 as the pending choice by setting the activity's todayType and refreshing its type
 * icons; nothing is stored until DisplayTypeListener commits it.
 */
package app.display.settings.listener;

import android.view.View;

import com.dradanor.orunningplus.function.display.DisplaySetActivity;

public final class DisplayTypeZeroListener implements View.OnClickListener {

    public final DisplaySetActivity activity;

    @Override
    public final void onClick(View view) {
        activity.todayType = 0;
        activity.updateTypeIcons(0);
    }

    public DisplayTypeZeroListener(DisplaySetActivity displaySetActivity) {
        this.activity = displaySetActivity;
    }
}
