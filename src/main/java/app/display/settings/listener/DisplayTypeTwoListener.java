/*
 * Marks type 2 as the pending choice by setting the activity's todayType and refreshing its type
 * icons; nothing is stored until DisplayTypeListener commits it.
 */
package app.display.settings.listener;

import android.view.View;

import com.dradanor.orunningplus.function.display.DisplaySetActivity;

public final class DisplayTypeTwoListener implements View.OnClickListener {

    public final DisplaySetActivity activity;

    @Override
    public final void onClick(View view) {
        activity.todayType = 2;
        activity.updateTypeIcons(2);
    }

    public DisplayTypeTwoListener(DisplaySetActivity displaySetActivity) {
        this.activity = displaySetActivity;
    }
}
