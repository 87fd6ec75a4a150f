/*
 * Forwards each date picked in the date selector to the fragment's updateDate. A null date is
 * rejected with an exception before any update is made.
 */
package app.today.listener;

import com.dradanor.orunningplus.function.main.today.TodayFragment;
import com.dradanor.orunningplus.view.DateView.DateSelectView;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DateChangeListener implements DateSelectView.onDateChageListener {
    public final TodayFragment fragment;

    public DateChangeListener(TodayFragment todayFragment) {
        this.fragment = todayFragment;
    }

    @Override
    public void OnChage(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        this.fragment.updateDate(date);
    }
}
