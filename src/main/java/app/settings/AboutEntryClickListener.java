package app.settings;

import android.view.View;

import com.dradanor.orunningplus.function.about.AboutActivity;
import com.dradanor.orunningplus.function.settings.SystemSetActivity;

/**
 * Opens the about screen with no device connection check, unlike the contact and health entries.
 */
public final class AboutEntryClickListener implements View.OnClickListener {
    public final SystemSetActivity activity;

    public AboutEntryClickListener(SystemSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openActivity(AboutActivity.class);
    }
}
