package app.settings;

import android.view.View;

import com.dradanor.orunningplus.function.settings.SystemSetActivity;
import com.dradanor.orunningplus.function.unit.UnitSetActivity;

/**
 * Opens unit settings with no device connection check, unlike the contact and health entries.
 */
public final class UnitEntryClickListener implements View.OnClickListener {
    public final SystemSetActivity activity;

    public UnitEntryClickListener(SystemSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openActivity(UnitSetActivity.class);
    }
}
