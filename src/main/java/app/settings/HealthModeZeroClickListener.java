package app.settings;

import android.view.View;

import com.dradanor.orunningplus.function.settings.HealthActivity;

/**
 * Opens the reminder setup in HealthActivity with the fixed value 0.
 */
public final class HealthModeZeroClickListener implements View.OnClickListener {
    public final HealthActivity activity;

    public HealthModeZeroClickListener(HealthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HealthActivity.startReminderSet(this.activity, 0);
    }
}
