/*
 * Marks type 1 as the pending choice by setting the activity's todayType and refreshing its type
 * icons; nothing is stored until DisplayTypeListener commits it.
 */
package app.display.settings.listener;

import android.view.View;

import com.dradanor.orunningplus.function.display.DisplaySetActivity;

public final class DisplayTypeOneListener implements View.OnClickListener {

    public final DisplaySetActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.todayType = 1;
        activity.updateTypeIcons(1);
    }

    public DisplayTypeOneListener(DisplaySetActivity displaySetActivity) {
        this.activity = displaySetActivity;
    }
}
