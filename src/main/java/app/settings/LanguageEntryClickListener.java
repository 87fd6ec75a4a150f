package app.settings;

import android.view.View;

import com.dradanor.orunningplus.function.language.LanguageSetActivity;
import com.dradanor.orunningplus.function.settings.SystemSetActivity;

/**
 * Opens language settings with no device connection check, unlike the contact and health entries.
 */
public final class LanguageEntryClickListener implements View.OnClickListener {
    public final SystemSetActivity activity;

    public LanguageEntryClickListener(SystemSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openActivity(LanguageSetActivity.class);
    }
}
