package app.settings;

import android.view.View;

import com.dradanor.orunningplus.function.settings.SystemSetActivity;

/**
 * Opens the checked reminder setup in SystemSetActivity with the fixed value 3.
 */
public final class SystemSetModeThreeClickListener implements View.OnClickListener {
    public final SystemSetActivity activity;

    public SystemSetModeThreeClickListener(SystemSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SystemSetActivity.startReminderSetChecked(this.activity, 3);
    }
}
