/*
 * Date picker screen that returns the tapped day to its caller. initView sets the toolbar and
 * attaches two listeners to the calendar view: a MonthChangeListener for month paging and a click
 * listener for days. A tapped date later than now shows a toast and leaves the screen open.
 * Otherwise its yyyy-MM-dd text goes back under the SELECT_DATE extra with result code 2, and the
 * screen finishes.
 */
package com.dradanor.orunningplus.function.calender;

import android.content.Intent;
import android.view.View;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.view.CalendarView.Day;
import com.dradanor.orunningplus.view.CalendarView.OneCalendarView;

import app.network.ViewIds;
import app.util.AppLogger;
import app.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public final class CalenderActivity extends BaseActivity {
    public HashMap viewCache;


    @Override
    public int getLayoutId() {
        return R.layout.activity_calender;
    }

    @Override
    public void initView() {
        initToolbar(OSportApplciation.getContext().getResources().getString(R.string.profile_date_pick), true);
        getIntent().getStringExtra("SELECT_DATE");
        OneCalendarView oneCalendarView = (OneCalendarView) getCachedView(ViewIds.ocv_calendar);
        oneCalendarView.setOnCalendarChangeListener(new MonthChangeListener());
        OneCalendarView oneCalendarView2 = (OneCalendarView) getCachedView(ViewIds.ocv_calendar);
        oneCalendarView2.setOneCalendarClickListener(new OneCalendarView.OneCalendarClickListener() {

    @Override
    public void dateOnClick(Day day, int i) {
        Date date;
        if (day != null) {
            date = day.getDate();
        } else {
            date = null;
        }
        // The tapped date is moved back 1900 years on a Calendar, and that shifted value is the
        // one that gets formatted and compared with the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, -1900);
        Date time = calendar.getTime();
        AppLogger.log(new StringBuilder("dateOnClick   ").append(day != null ? day.getDate() : null).append(' ').toString());
        String dateText = DateUtils.formatDate(time, "yyyy-MM-dd");
        Intent intent = new Intent();
        intent.putExtra("SELECT_DATE", dateText);
        // Only a date after the current instant is rejected; the toast returns before setResult,
        // so the caller receives nothing for that tap.
        if (time.compareTo(new Date()) > 0) {
            String string = CalenderActivity.this.getString(R.string.select_future_date);
            CalenderActivity.this.showToast(string);
            return;
        }
        // Result code 2 is the code the caller must check before reading the SELECT_DATE extra
        // from the returned intent.
        CalenderActivity.this.setResult(2, intent);
        CalenderActivity.this.finish();
    }

    @Override
    public void dateOnLongClick(Day day, int i) {
        AppLogger.log("dateOnLongClick   ");
    }
});
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    /**
     * Same id-to-view cache as the other screens: found views are kept in viewCache, and missing
     * ones are looked up again on each call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(i, findViewById);
        return findViewById;
    }

    @Override
    public void onClick(View v) {
    }

}
