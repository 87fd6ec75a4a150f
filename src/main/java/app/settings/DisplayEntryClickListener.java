package app.settings;

import android.view.View;

import com.dradanor.orunningplus.function.display.DisplaySetActivity;
import com.dradanor.orunningplus.function.settings.SystemSetActivity;

/**
 * Opens display settings with no device connection check, unlike the contact and health entries.
 */
public final class DisplayEntryClickListener implements View.OnClickListener {
    public final SystemSetActivity activity;

    public DisplayEntryClickListener(SystemSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openActivity(DisplaySetActivity.class);
    }
}
