/*
 * Stores a day picked in the date selector on the health fragment and reloads the fragment's data
 * for that day.
 */
package app.ecg.list;

import com.dradanor.orunningplus.function.main.health.HealthFragment;
import com.dradanor.orunningplus.view.DateView.DateSelectView;

import java.util.Date;

public final class HealthDateChangeListener implements DateSelectView.onDateChageListener {
    public final HealthFragment fragment;

    public HealthDateChangeListener(HealthFragment healthFragment) {
        this.fragment = healthFragment;
    }

    @Override // com.dradanor.orunningplus.view.DateView.DateSelectView.onDateChageListener
    public void OnChage(Date date) {
        HealthFragment healthFragment = this.fragment;
        // The date is stored before loadData runs, so the reload and any later refresh that reads
        // fragment.date use the picked day.
        healthFragment.date = date;
        this.fragment.loadData();
    }
}
