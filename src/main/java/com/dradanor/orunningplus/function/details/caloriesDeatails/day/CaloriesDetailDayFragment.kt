/*
 * Shows one day's calorie history for the connected device as an hourly bar chart, plus a total, a
 * percentage of the calories goal and the goal itself. A date arrives from the sticky "TodayDate"
 * event or from the day selector. Both paths set selectedDate, call loadData(date) to refill
 * barEntries and calories from the database, then call updateChart() to push those fields into the
 * chart and text views. loadData(date) must run before updateChart(), because the chart only reads
 * the shared fields and never queries by itself.
 */
package com.dradanor.orunningplus.function.details.caloriesDeatails.day

import androidx.core.content.ContextCompat
import app.util.DateUtils
import app.device.sync.MacHistoryDayQuery
import app.device.sync.UserDeviceManager
import app.event.MessageEvent
import app.util.AppLogger
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import kotlinx.android.synthetic.main.fragment_calories_deatail_day.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Date

class CaloriesDetailDayFragment : BaseFragment(), OnChartValueSelectedListener {

    var selectedDate = Date()

    val barEntries = mutableListOf<BarEntry>()


    /**
     * Read once when the fragment is created. updateChart() reads the goal again for the axis
     * maximum, so the two values can differ if the goal changes while the fragment lives.
     */
    val caloriesGoal = UserDeviceManager.getInstance().getUserInfo().caloriesGoal

    fun loadData(date: Date) {
        barEntries.clear()
        calories = 0f
        // Each record from the query built with true becomes one bar whose x is its hour of day; a
        // record at 13:20 gives a bar at x = 13. The list is cleared first, so repeated calls for
        // other dates don't stack bars.
        StepBean().querySorted("date", Sort.DESCENDING,
                MacHistoryDayQuery(UserDeviceManager.getInstance().deviceInfo.bleAddress, true, date)::invoke).forEach {
            barEntries.add(BarEntry(DateUtils.getHourOfDay(it.date!!).toFloat(), it.calorie))
        }
        // Sorted newest first, so first() is the latest record. With no records the total stays 0.
        StepBean().querySorted("date", Sort.DESCENDING,
                MacHistoryDayQuery(UserDeviceManager.getInstance().deviceInfo.bleAddress, false, date)::invoke).apply {
            if (isNotEmpty())
                calories = first().calorie
        }
    }

    /**
     * Day total shown in tv_calories. It is reset to 0 on every loadData(date) call, so a day
     * without records shows 0.00.
     */
    var calories = 0f

    fun updateChart() {
        with(bc_calories_detail) {
            setOnChartValueSelectedListener(this@CaloriesDetailDayFragment)
            setDrawBarShadow(false)
            setScaleXEnabled(false)
            setDrawValueAboveBar(true)
            description.isEnabled = false
            setMaxVisibleValueCount(24)
            setPinchZoom(false)
            setDrawGridBackground(false)
            with(xAxis) {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                granularity = 1f
                setLabelCount(7)
                // Bars are 0.5 wide and centred on whole hours, so starting the range at -0.5
                // keeps the left half of the hour 0 bar on screen.
                axisMaximum = 25f
                axisMinimum = -0.5f
                labelRotationAngle = labelRotationAngle
            }
            with(axisLeft) {
                setLabelCount(10)
                setDrawLabels(false)
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                spaceTop = 10f
                axisMinimum = 0f
                // The bar scale tops out at the user's calories goal as read at this moment.
                axisMaximum = UserDeviceManager.getInstance().getUserInfo().caloriesGoal
                enableGridDashedLine(5f, 5f, 0f)
            }
            axisRight.isEnabled = false
            legend.isEnabled = false
        }
        val barChart = bc_calories_detail
        val color = ContextCompat.getColor(OSportApplciation.getContext(), R.color.red_heart_color)
        // Reuse the chart's existing data set when there is one, otherwise build new bar data
        if (barChart.data != null && barChart.data.dataSetCount > 0) {
            val set = barChart.data.getDataSetByIndex(0) as BarDataSet
            // barEntries is refilled in place, so this branch keeps the color and bar width set
            // when the data was first built.
            set.values = barEntries
            barChart.data.notifyDataChanged()
            barChart.notifyDataSetChanged()
        } else {
            val set = BarDataSet(barEntries, "")
            set.setColors(color)
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set)
            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            data.barWidth = 0.5f
            barChart.data = data
        }
        // Values are hidden on every data set after either branch, so bars never show numbers.
        for (set in barChart.data.dataSets) {
            set.setDrawValues(false)
        }
        barChart.animateXY(1000, 1000)
        barChart.invalidate()
        // Forcing '.' as the separator keeps the text the same in any locale; 123.456 prints as
        // 123.46 and 0 as 0.00.
        val df = DecimalFormat("0.00")
        val symbols = DecimalFormatSymbols()
        symbols.decimalSeparator = '.'
        df.decimalFormatSymbols = symbols
        tv_calories.text = df.format(calories)
        // Percent of goal, truncated by toInt(): 150 of a 300 goal gives 50 %, and 200 of 300
        // gives 66 %.
        var fl: Float = (calories / caloriesGoal * 100)
        tv_calories_goal_proportion.text = fl.toInt().toString() + " %"
        tv_goal_calories.text = caloriesGoal.toString()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_calories_deatail_day
    }

    override fun initListener() {
    }

    override fun initView() {
        dsv_day.setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate = date
                loadData(selectedDate)
                updateChart()
            }
        })
    }

    /**
     * Empty, so this fragment loads only when a date arrives from the event or the selector.
     */
    override fun loadData() {

    }


    override fun onValueSelected(e: Entry, h: Highlight) {
    }

    override fun onNothingSelected() {
    }

    override fun lazyLoad() {
    }

    override fun onStart() {
        super.onStart()
        // Because onGetEvent is a sticky subscriber, a TodayDate event posted earlier can be
        // delivered as soon as the fragment registers here, so each start redraws that day.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(event: MessageEvent) {
        when (event.messageType) {
            "TodayDate" -> {
                selectedDate = event.message as Date
                // The selector is synced to the date first, so its display matches the chart being
                // loaded.
                dsv_day.setDayTime(selectedDate)
                AppLogger.log("onGetEvent $selectedDate")
                loadData(selectedDate)
                updateChart()
            }
        }
    }
}
