/*
 * Forwards each date reported by the date selector to the fragment through setSelectedDate.
 */
package app.today.circle.click;

import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment;
import com.dradanor.orunningplus.view.DateView.DateSelectView;

import java.util.Date;

public final class DateChangeListener implements DateSelectView.onDateChageListener {
  public final TodayCircleFragment fragment;

  @Override // com.dradanor.orunningplus.view.DateView.DateSelectView.onDateChageListener
  public void OnChage(Date date) {
    TodayCircleFragment fragment = this.fragment;
    // Keeps no copy of the date; it is handed straight to the fragment.
    fragment.setSelectedDate(date);
  }

  public DateChangeListener(TodayCircleFragment fragment) {
    this.fragment = fragment;
  }
}
