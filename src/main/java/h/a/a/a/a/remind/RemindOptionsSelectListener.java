/*
 * Passes the two options picked in the picker, as strings, to the add-reminder presenter's
 * setValueWithUnit.
 */
package h.a.a.a.a.remind;

import android.view.View;

import com.dradanor.orunningplus.function.main.remind.AddRemindActivity;
import com.dradanor.orunningplus.view.PickerView.listener.OnOptionsSelectListener;

import java.util.List;

public final class RemindOptionsSelectListener implements OnOptionsSelectListener {
    public final AddRemindActivity activity;
    public final List firstOptions;
    public final List secondOptions;

    public RemindOptionsSelectListener(AddRemindActivity addRemindActivity, List firstList, List secondList) {
        this.activity = addRemindActivity;
        this.firstOptions = firstList;
        this.secondOptions = secondList;
    }

    @Override // com.dradanor.orunningplus.view.PickerView.listener.OnOptionsSelectListener
    public final void onOptionsSelect(int firstIndex, int secondIndex, int thirdIndex, View view) {
        // If either option list is null the pick is ignored. The third index is not used.
        if (!(this.firstOptions == null || this.secondOptions == null)) {
            // The indices map straight into the lists, so firstIndex 2 with secondIndex 0 sends
            // firstOptions.get(2) and secondOptions.get(0). Each element must be a String, or the
            // cast throws.
            this.activity.getPresenter().setValueWithUnit((String) this.firstOptions.get(firstIndex), (String) this.secondOptions.get(secondIndex));
        }
    }
}
