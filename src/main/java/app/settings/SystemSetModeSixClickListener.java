package app.settings;

import android.view.View;

import com.dradanor.orunningplus.function.settings.SystemSetActivity;

/**
 * Opens the checked reminder setup in SystemSetActivity with the fixed value 6.
 */
public final class SystemSetModeSixClickListener implements View.OnClickListener {
    public final SystemSetActivity activity;

    public SystemSetModeSixClickListener(SystemSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SystemSetActivity.startReminderSetChecked(this.activity, 6);
    }
}
