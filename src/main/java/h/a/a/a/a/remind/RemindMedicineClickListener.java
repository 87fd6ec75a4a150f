/*
 * Selects the medicine reminder type. If medicine is not yet chosen, it clears the type selection,
 * shows the selected medicine icon, sets isMedicineType and passes 5 to the presenter's
 * setDistance.
 */
package h.a.a.a.a.remind;

import android.view.View;
import android.widget.ImageView;

import app.network.ViewIds;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.main.remind.AddRemindActivity;

public final class RemindMedicineClickListener implements View.OnClickListener {
    public final AddRemindActivity activity;

    public RemindMedicineClickListener(AddRemindActivity addRemindActivity) {
        this.activity = addRemindActivity;
    }

    @Override
    public final void onClick(View view) {
        // A repeat click while medicine is already chosen is ignored, so the reset and the
        // presenter call happen once.
        if (!this.activity.isMedicineType) {
            this.activity.resetTypeSelection();
            ((ImageView) this.activity.getCachedView(ViewIds.img_add_reminders_medicine)).setImageResource(R.mipmap.type_medcine_select);
            this.activity.isMedicineType = true;
            this.activity.getPresenter().setDistance(5);
        }
    }
}
