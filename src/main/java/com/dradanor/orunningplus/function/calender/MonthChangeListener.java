/*
 * Calendar paging callback that only logs which way the month moved, previous or next.
 */
package com.dradanor.orunningplus.function.calender;

import com.dradanor.orunningplus.view.CalendarView.OneCalendarView;

import app.util.AppLogger;

public final class MonthChangeListener implements OneCalendarView.OnCalendarChangeListener {

@Override
	public void prevMonth() {
		AppLogger.log("prevMonth ");
	}

	@Override
	public void nextMonth() {
		AppLogger.log("nextMonth ");
	}
}
