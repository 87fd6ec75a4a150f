package app.settings;

import android.view.View;

import com.dradanor.orunningplus.function.agps.AGPSActivity;
import com.dradanor.orunningplus.function.settings.SystemSetActivity;

/**
 * Opens AGPS settings with no device connection check, unlike the contact and health entries.
 */
public final class AgpsEntryClickListener implements View.OnClickListener {
    public final SystemSetActivity activity;

    public AgpsEntryClickListener(SystemSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openActivity(AGPSActivity.class);
    }
}
