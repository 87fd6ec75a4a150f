/*
 * Opens the calendar screen when the date view is clicked. It passes the fragment's current date,
 * formatted day-month-year, under "SELECT_DATE" and starts the screen for a result.
 */
package app.today.listener;

import android.content.Intent;
import android.view.View;

import app.util.DateUtils;

import com.dradanor.orunningplus.function.calender.CalenderActivity;
import com.dradanor.orunningplus.function.main.today.TodayFragment;
import com.dradanor.orunningplus.view.DateView.DateSelectView;

public final class CalendarClickListener implements DateSelectView.ClickInterface {
    public final TodayFragment fragment;

    public CalendarClickListener(TodayFragment todayFragment) {
        this.fragment = todayFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), CalenderActivity.class);
        intent.putExtra("SELECT_DATE", DateUtils.Companion.formatDateDmy(this.fragment.currentDate));
        // Request code 1 identifies this launch when the result comes back to the fragment.
        this.fragment.startActivityForResult(intent, 1);
    }
}
