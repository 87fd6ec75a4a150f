/*
 * Selects the sport reminder type. If sport is not yet chosen, it clears the type selection, shows
 * the selected sport icon, sets isSportType and passes 3 to the presenter's setDistance.
 */
package h.a.a.a.a.remind;

import android.view.View;
import android.widget.ImageView;

import app.network.ViewIds;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.main.remind.AddRemindActivity;

public final class RemindSportClickListener implements View.OnClickListener {
    public final AddRemindActivity activity;

    public RemindSportClickListener(AddRemindActivity addRemindActivity) {
        this.activity = addRemindActivity;
    }

    @Override
    public final void onClick(View view) {
        // A repeat click while sport is already chosen is ignored, so the reset and the presenter
        // call happen once.
        if (!this.activity.isSportType) {
            this.activity.resetTypeSelection();
            ((ImageView) this.activity.getCachedView(ViewIds.img_add_reminders_sport)).setImageResource(R.mipmap.type_sport_select);
            this.activity.isSportType = true;
            this.activity.getPresenter().setDistance(3);
        }
    }
}
