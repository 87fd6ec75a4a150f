/*
 * Selects the sleep reminder type. If sleep is not yet chosen, it clears the type selection, shows
 * the selected sleep icon, sets isSleepType and passes 6 to the presenter's setDistance.
 */
package h.a.a.a.a.remind;

import android.view.View;
import android.widget.ImageView;

import app.network.ViewIds;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.main.remind.AddRemindActivity;

public final class RemindSleepClickListener implements View.OnClickListener {
    public final AddRemindActivity activity;

    public RemindSleepClickListener(AddRemindActivity addRemindActivity) {
        this.activity = addRemindActivity;
    }

    @Override
    public final void onClick(View view) {
        // A repeat click while sleep is already chosen is ignored, so the reset and the presenter
        // call happen once.
        if (!this.activity.isSleepType) {
            this.activity.resetTypeSelection();
            ((ImageView) this.activity.getCachedView(ViewIds.img_add_reminders_sleep)).setImageResource(R.mipmap.type_sleep_select);
            this.activity.isSleepType = true;
            this.activity.getPresenter().setDistance(6);
        }
    }
}
