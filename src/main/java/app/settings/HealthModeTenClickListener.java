package app.settings;

import android.view.View;

import com.dradanor.orunningplus.function.settings.HealthActivity;

/**
 * Opens the reminder setup in HealthActivity with the fixed value 10.
 */
public final class HealthModeTenClickListener implements View.OnClickListener {
    public final HealthActivity activity;

    public HealthModeTenClickListener(HealthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HealthActivity.startReminderSet(this.activity, 10);
    }
}
