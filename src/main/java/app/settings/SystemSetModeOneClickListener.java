package app.settings;

import android.view.View;

import com.dradanor.orunningplus.function.settings.SystemSetActivity;

/**
 * Opens the checked reminder setup in SystemSetActivity with the fixed value 1.
 */
public final class SystemSetModeOneClickListener implements View.OnClickListener {
    public final SystemSetActivity activity;

    public SystemSetModeOneClickListener(SystemSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SystemSetActivity.startReminderSetChecked(this.activity, 1);
    }
}
