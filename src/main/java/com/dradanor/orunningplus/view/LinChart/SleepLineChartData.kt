package com.dradanor.orunningplus.view.LinChart

/**
 * One day of the sleep chart: its segments in order (null when there is no record), the total
 * minutes asleep and the time text of the day's label entry.
 */
class SleepLineChartData(val sleepData: List<SleepData>?, val total: Float, val time: String?)
