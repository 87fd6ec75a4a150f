/*
 * Builds one sleep chart entry per day of the selected month from the paired device's stored sleep
 * data, and shows the average nightly total and its share of the user's sleep goal. initView runs
 * loadSleepData and then updateSleepViews, and the date picker listener repeats that pair for each
 * new date. The two methods share chartData and totalSleepMinutes, so updateSleepViews is only
 * correct after loadSleepData has filled them.
 */
package com.dradanor.orunningplus.function.details.sleepDetails.month

import android.content.Context
import android.util.DisplayMetrics
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.LinChart.SleepData
import com.dradanor.orunningplus.view.LinChart.SleepLineChartData
import com.vicpin.krealmextensions.query
import android.view.WindowManager
import app.device.sync.HealthDataStore
import app.device.sync.UserDeviceManager
import app.util.AppLogger
import app.util.DateUtils
import kotlinx.android.synthetic.main.fragment_sleep_deatail_month.*
import java.util.ArrayList
import java.util.Date

class SleepDetailMonthFragment : BaseFragment() {
    var chartData: MutableList<SleepLineChartData> = ArrayList()
    var selectedDate = Date()
    private var totalSleepMinutes = 0

    /**
     * Fills chartData with exactly one entry per day of the month of date. It sets
     * totalSleepMinutes to the average of light plus deep minutes over the days that have data.
     * Days without data get a null, zero entry.
     */
    fun loadSleepData(date: Date) {
        chartData.clear()
        val deviceAddress = UserDeviceManager.getInstance().deviceInfo.bleAddress
        var yesDay = DateUtils.getYesterday(date)
        val year = DateUtils.getYear(yesDay)
        val month = DateUtils.getMonth(yesDay)
        // This query only gates the per-day loading: it matches this device with the year and
        // month of DateUtils.getYesterday(date). The returned records are used only for the
        // emptiness check.
        var monthSleepRecords = SleepBean().query {
            equalTo("macAddress", deviceAddress)
            equalTo("year", year)
            equalTo("month", month)
        }
        if (monthSleepRecords.isEmpty()) {
            linChartLayout_sleep_details.removeAllViews()
            // Padding with empty slots keeps the chart one slot per day even when the month has no
            // records.
            for (index in 1..DateUtils.getMonthLength(date)) {
                chartData.add(SleepLineChartData(null, 0f, null))
            }
            totalSleepMinutes = 0
        } else {
            // Despite its name, weekStart walks day by day from the first of the month. Each day's
            // sleep list and summary are looked up by getYesterday of that day.
            var weekStart = DateUtils.getFirstDayOfMonth(date)
            var validDays = 0
            totalSleepMinutes = 0

            for (i in 1..DateUtils.getMonthLength(date)) {
                var sleepSubItems = HealthDataStore.querySleepList(DateUtils.getYesterday(weekStart))
                AppLogger.log("查询总睡眠 $sleepSubItems")
                val sleepAllData =
                    HealthDataStore.getSleepRecord(DateUtils.getYesterday(weekStart)) // 睡眠数据
                val newSub = ArrayList<SleepData>()
                // A day counts only when both its segment list and its summary record exist.
                // Otherwise it gets an empty slot and is left out of the average.
                if (!sleepSubItems.isEmpty() && null != sleepAllData) {

                    val afterNoon = ArrayList<SleepBean>()
                    val am = ArrayList<SleepBean>()
                    sleepSubItems.forEachIndexed { index: Int, sleepBean: SleepBean ->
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
                    if (!am.isEmpty()) {
                        showSleepBean = am.last()
                    }
                    // The afternoon list wins when non-empty, so the shown time is the last
                    // segment after hour 12, falling back to the last one at or before 12.
                    if (!afterNoon.isEmpty()) {
                        showSleepBean = afterNoon.last()
                    }
                    // The day's total comes from the summary record, not from summing the kept
                    // segments.
                    var sleepTotal = sleepAllData.light + sleepAllData.deep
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
            // Integer division truncates. Example: 420 and 451 minutes over 2 valid days give 435.
            if (validDays != 0) totalSleepMinutes /= validDays
        }
    }

    private fun updateSleepViews() {
        if (totalSleepMinutes == 0) {
            tv_sleep_details_time.text = "0h0min"
            tv_sleep_details_goal.text = "0%"

        } else {
            // Example: 435 minutes shows as "7h15min".
            tv_sleep_details_time.text = "${totalSleepMinutes / 60}h${totalSleepMinutes % 60}min"
            val goalTime =
                UserDeviceManager.getInstance().userInfo.sleepGoal
            // Example: 435 against a goal of 480 gives 90.625, shown as 90%. A goal of 0 makes the
            // float division infinite, which toInt turns into Int.MAX_VALUE.
            val goalPercentage = ((totalSleepMinutes / goalTime.toFloat()) * 100).toInt()
            tv_sleep_details_goal.text = "$goalPercentage%"
        }
        // The width passed is the default display's full pixel width, read into a new
        // DisplayMetrics. setView runs after setData has been given the list.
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
                        1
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
     * picked date before reloading and redrawing.
     */
    override fun initView() {
        loadSleepData(selectedDate)
        updateSleepViews()
        dsv_month
            .setListener(object : DateSelectView.onDateChageListener {
                override fun OnChage(date: Date) {
                    selectedDate = date
                    loadSleepData(selectedDate)
                    updateSleepViews()
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sleep_deatail_month
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
