/*
 * Builds seven sleep chart entries for the week around the selected date from the paired device's
 * stored sleep data, and shows the average nightly total and its share of the user's sleep goal
 * with localized units. initView calls loadSleepData and then updateSleepViews, and the date
 * picker listener repeats that pair for each new date. Both methods share chartData and
 * totalSleepMinutes, so the views must be updated only after loading.
 */
package com.dradanor.orunningplus.function.details.sleepDetails.week

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.LinChart.SleepData
import com.dradanor.orunningplus.view.LinChart.SleepLineChartData
import com.vicpin.krealmextensions.query
import app.device.sync.HealthDataStore
import app.device.sync.UserDeviceManager
import app.util.AppLogger
import app.util.DateUtils
import kotlinx.android.synthetic.main.fragment_sleep_deatail_week.*
import java.util.ArrayList
import java.util.Date

class SleepDetailWeekFragment : BaseFragment() {
    var chartData: MutableList<SleepLineChartData> = ArrayList()
    var selectedDate = Date()
    private var totalSleepMinutes = 0

    /**
     * Fills chartData with exactly seven entries, one per day from DateUtils.getWeekStart(date).
     * It sets totalSleepMinutes to the average light plus deep minutes over days with data.
     */
    fun loadSleepData(date: Date) {
        var weekStart = DateUtils.getWeekStart(date)

        chartData.clear()
        val deviceAddress = UserDeviceManager.getInstance().deviceInfo.bleAddress
        val year = DateUtils.getYear(date)
        val month = DateUtils.getMonth(date)
        DateUtils.getDayOfMonth(date)
        val weekOfYear = DateUtils.getWeekOfYear(date)
        // This query only gates the per-day loading. It matches this device with the year, month
        // and week of date itself, whereas the month view uses the previous day. The records are
        // used only for the emptiness check.
        var totalSleepByWeek = SleepBean().query {
            equalTo("macAddress", deviceAddress)
            equalTo("year", year)
            equalTo("month", month)
            equalTo("week", weekOfYear)
        }
        AppLogger.log("getSleepData  totalSleepByWeek  ${totalSleepByWeek.size}   DateUtil.getYearToWeek(date)  ${DateUtils.getWeekOfYear(date)}")
        if (totalSleepByWeek.isEmpty()) {
            // Seven empty slots keep the chart a full week wide. Unlike the month view, the
            // chart's child views are not removed here.
            for (index in 1..7) {
                chartData.add(SleepLineChartData(null, 0f, null))
            }
            totalSleepMinutes = 0
        } else {
            AppLogger.log("getSleepData  weekStart  ${DateUtils.getYesterday(weekStart)} ")
            var validDays = 0
            totalSleepMinutes = 0

            // Each pass looks up the segment list and summary by getYesterday of the current day,
            // then steps weekStart forward one day.
            for (i in 1..7) {
                val sleepSubItems =
                    HealthDataStore.querySleepList(DateUtils.getYesterday(weekStart))
                val sleepAllData =
                    HealthDataStore.getSleepRecord(DateUtils.getYesterday(weekStart)) // 睡眠数据
                val newSub = ArrayList<SleepData>()
                // Both the segments and the summary record must exist for a day to count.
                // Otherwise it gets an empty slot and is left out of the average.
                if (!sleepSubItems.isEmpty() && null != sleepAllData) {

                    val afterNoon = ArrayList<SleepBean>()
                    val am = ArrayList<SleepBean>()
                    sleepSubItems.forEachIndexed { index, sleepBean ->
                        if (!(index == 0 && sleepBean.sleepMode == 0) && !(index == sleepSubItems.size - 1 && sleepBean.sleepMode == 0)) {
                            newSub.add(SleepData(sleepBean.sleepMode, sleepBean.subTime))
                            if (sleepBean.hour <= 12) {
                                am.add(sleepBean)
                            } else {
                                afterNoon.add(sleepBean)
                            }
                        }
                    }

                    var showSleepBean: SleepBean? = null
                    if (!am.isEmpty()) showSleepBean = am.last()
                    // The last segment after hour 12 wins over the last one at or before 12,
                    // giving the time shown for that day.
                    if (!afterNoon.isEmpty()) showSleepBean = afterNoon.last()
                    // The day's total comes from the summary record, not from the kept segments.
                    val sleepTotal = sleepAllData.light + sleepAllData.deep
                    totalSleepMinutes += sleepTotal
                    validDays++
                    chartData.add(
                        SleepLineChartData(
                            newSub,
                            sleepTotal.toFloat(),
                            DateUtils.formatDate(showSleepBean?.date, "yyyy-MM-dd HH:mm:ss")
                        )
                    )

                } else {
                    chartData.add(SleepLineChartData(null, 0f, null))
                }
                weekStart = DateUtils.getNextDay(weekStart)

            }
            // Average over valid days only, truncated. Example: 400, 430 and 461 minutes over 3
            // days give 430.
            if (validDays != 0) totalSleepMinutes /= validDays
        }
    }

    private fun updateSleepViews() {
        // Units come from string resources, so the text follows the device language instead of the
        // month view's fixed "h" and "min".
        val hour = getString(R.string.time_unit_h)
        val min = getString(R.string.minuteshort)
        if (totalSleepMinutes == 0) {
            tv_sleep_details_time.text = "0 $hour 0 $min"
            tv_sleep_details_goal.text = "0%"

        } else {
            // Example: 430 minutes shows as "7 <h> 10 <min>", using the resource strings.
            tv_sleep_details_time.text = "${totalSleepMinutes / 60} $hour ${totalSleepMinutes % 60} $min"
            val goalTime =
                UserDeviceManager.getInstance().userInfo.sleepGoal
            // Example: 430 against a goal of 480 gives 89.58, shown as 89%. A goal of 0 makes the
            // float division infinite, which toInt turns into Int.MAX_VALUE.
            val goalPercentage = ((totalSleepMinutes / goalTime.toFloat()) * 100).toInt()
            tv_sleep_details_goal.text = "$goalPercentage%"
        }
        // The chart gets the default display's full pixel width and 0 as its last argument, where
        // the month view passes 1. setView then runs on that data.
        linChartLayout_sleep_details
                .setData(
                        chartData, OSportApplciation.context.getSystemService(
                        Context.WINDOW_SERVICE
                ).run {
                    DisplayMetrics().let {
                        (this as WindowManager).defaultDisplay.getMetrics(it)
                        it.widthPixels
                    }
                },
                        0
                )
        linChartLayout_sleep_details.setView()


    }

    override fun onBecomeVisible() {

    }

    override fun initListener() {

    }

    override fun loadData() {


    }

    /**
     * The first load uses selectedDate, which starts as the current date. The listener stores the
     * picked date, then reloads and redraws.
     */
    override fun initView() {
        loadSleepData(selectedDate)
        updateSleepViews()
        dsv_week
            .setListener(object : DateSelectView.onDateChageListener {
                override fun OnChage(date: Date) {
                    selectedDate = date
                    loadSleepData(selectedDate)
                    updateSleepViews()
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sleep_deatail_week
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
