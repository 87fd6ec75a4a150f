package app.settings;

import android.view.View;

import com.dradanor.orunningplus.function.settings.HealthActivity;

/**
 * Opens the reminder setup in HealthActivity with the fixed value 9.
 */
public final class HealthModeNineClickListener implements View.OnClickListener {
    public final HealthActivity activity;

    public HealthModeNineClickListener(HealthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HealthActivity.startReminderSet(this.activity, 9);
    }
}
