/*
 * Selects the wake reminder type. If wake is not yet chosen, it clears the type selection, shows
 * the selected wake icon, sets isWakeType and calls setDistance.
 */
package h.a.a.a.a.remind;

import android.view.View;
import android.widget.ImageView;

import app.network.ViewIds;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.main.remind.AddRemindActivity;

public final class RemindWakeClickListener implements View.OnClickListener {
    public final AddRemindActivity activity;

    public RemindWakeClickListener(AddRemindActivity addRemindActivity) {
        this.activity = addRemindActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.isWakeType) {
            this.activity.resetTypeSelection();
            ((ImageView) this.activity.getCachedView(ViewIds.img_add_reminders_wake)).setImageResource(R.mipmap.type_wakeup_select);
            this.activity.isWakeType = true;
            // Each type listener passes its own value: wake 1, meeting 2, sport 3, eat 4, medicine
            // 5, sleep 6.
            this.activity.getPresenter().setDistance(1);
        }
    }
}
