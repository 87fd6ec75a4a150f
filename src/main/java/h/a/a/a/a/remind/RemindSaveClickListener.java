/*
 * Delegates a click on the save control straight to the add-reminder presenter's showStartIcon.
 * The listener itself changes no activity state.
 */
package h.a.a.a.a.remind;

import android.view.View;

import com.dradanor.orunningplus.function.main.remind.AddRemindActivity;

public final class RemindSaveClickListener implements View.OnClickListener {
    public final AddRemindActivity activity;

    public RemindSaveClickListener(AddRemindActivity addRemindActivity) {
        this.activity = addRemindActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getPresenter().showStartIcon();
    }
}
