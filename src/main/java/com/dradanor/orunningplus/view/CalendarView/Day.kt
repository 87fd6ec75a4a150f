package com.dradanor.orunningplus.view.CalendarView

import java.util.Date

/**
 * A day of the calendar grid. date is made with Date(year, month, day) from the full year, so
 * its year reads 1900 too high; CalenderActivity takes the 1900 off.
 */
class Day(val year: Int, val month: Int, val day: Int) {

    @Suppress("DEPRECATION")
    val date: Date get() = Date(year, month, day)
}
