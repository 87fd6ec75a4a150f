/*
 * Selects the meeting reminder type. If meeting is not yet chosen, it clears the type selection,
 * shows the selected meeting icon, sets isMeetingType and passes 2 to the presenter's setDistance.
 */
package h.a.a.a.a.remind;

import android.view.View;
import android.widget.ImageView;

import app.network.ViewIds;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.main.remind.AddRemindActivity;

public final class RemindMeetingClickListener implements View.OnClickListener {
    public final AddRemindActivity activity;

    public RemindMeetingClickListener(AddRemindActivity addRemindActivity) {
        this.activity = addRemindActivity;
    }

    @Override
    public final void onClick(View view) {
        // A repeat click while meeting is already chosen is ignored, so the reset and the
        // presenter call happen once.
        if (!this.activity.isMeetingType) {
            this.activity.resetTypeSelection();
            ((ImageView) this.activity.getCachedView(ViewIds.img_add_reminders_meeting)).setImageResource(R.mipmap.type_meeting_select);
            this.activity.isMeetingType = true;
            this.activity.getPresenter().setDistance(2);
        }
    }
}
