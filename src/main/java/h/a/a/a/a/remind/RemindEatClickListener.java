/*
 * Selects the eat reminder type. If eat is not yet chosen, it clears the type selection, shows the
 * selected eat icon, sets isEatType and passes 4 to the presenter's setDistance.
 */
package h.a.a.a.a.remind;

import android.view.View;
import android.widget.ImageView;

import app.network.ViewIds;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.main.remind.AddRemindActivity;

public final class RemindEatClickListener implements View.OnClickListener {
    public final AddRemindActivity activity;

    public RemindEatClickListener(AddRemindActivity addRemindActivity) {
        this.activity = addRemindActivity;
    }

    @Override
    public final void onClick(View view) {
        // Clicking again while eat is chosen changes nothing, so the presenter is not called a
        // second time.
        if (!this.activity.isEatType) {
            this.activity.resetTypeSelection();
            ((ImageView) this.activity.getCachedView(ViewIds.img_add_reminders_eat)).setImageResource(R.mipmap.type_eat_select);
            this.activity.isEatType = true;
            this.activity.getPresenter().setDistance(4);
        }
    }
}
