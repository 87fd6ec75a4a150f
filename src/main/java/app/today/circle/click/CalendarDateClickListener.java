/*
 * Opens the calendar screen when the date selector is clicked, handing it the fragment's selected
 * date as a formatted string and asking for the picked result back.
 */
package app.today.circle.click;

import android.content.Intent;
import android.view.View;

import app.util.DateUtils;

import com.dradanor.orunningplus.function.calender.CalenderActivity;
import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment;
import com.dradanor.orunningplus.view.DateView.DateSelectView;

public final class CalendarDateClickListener implements DateSelectView.ClickInterface {
    public final TodayCircleFragment fragment;

    @Override // com.dradanor.orunningplus.view.DateView.DateSelectView.ClickInterface
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), CalenderActivity.class);
        // selectedDate is read at click time, so the calendar opens on whatever date the fragment
        // holds now.
        intent.putExtra("SELECT_DATE", DateUtils.Companion.formatDateDmy(fragment.selectedDate));
        // Started from the fragment rather than its activity, so the result with request code 1
        // comes back to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, 1);
    }

    public CalendarDateClickListener(TodayCircleFragment fragment) {
        this.fragment = fragment;
    }
}
