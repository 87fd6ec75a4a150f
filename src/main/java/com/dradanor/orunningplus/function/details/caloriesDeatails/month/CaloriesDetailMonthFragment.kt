/*
 * Shows a month of calorie history for the connected device as bars by day, with the month total,
 * the average per record and the calories goal. loadData(date) fills barEntries and totalCalories
 * from one database query. updateChart() then configures the chart and writes those shared fields
 * into it and into the text views. The fragment loads the current date's month from loadData() and
 * reloads whenever the month selector reports a new date, each time calling loadData(date) before
 * updateChart().
 */
package com.dradanor.orunningplus.function.details.caloriesDeatails.month

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import app.device.sync.MacHistoryDateQuery
import app.device.sync.UserDeviceManager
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
import com.vicpin.krealmextensions.query
import kotlinx.android.synthetic.main.fragment_calories_deatail_month.*
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Date

class CaloriesDetailMonthFragment : BaseFragment(), OnChartValueSelectedListener {

    var selectedDate = Date()

    val barEntries = mutableListOf<BarEntry>()

    /**
     * Read once at creation and only shown as text; the month chart's scale does not use it.
     */
    val caloriesGoal = UserDeviceManager.getInstance().getUserInfo().caloriesGoal

    fun loadData(date: Date) {
        totalCalories = 0f
        barEntries.clear()
        // One query result feeds both the total and the bars, so the sum always matches the
        // plotted records.
        val steps = StepBean().query(MacHistoryDateQuery(UserDeviceManager.getInstance().deviceInfo.bleAddress, false, date)::invoke)
        // Summed as Double, then narrowed to Float; records of 120.5, 300 and 80 give 500.5.
        totalCalories = steps
                .sumOf { it.calorie.toDouble() }
                .toFloat()
        steps.forEach {
            // Each record's day field is its x position, so day 15 becomes a bar at x = 15.
            barEntries.add(BarEntry(it.day.toFloat(), it.calorie))
        }
    }

    var totalCalories = 0f
    @SuppressLint("SetTextI18n")
    fun updateChart() {
        with(bc_calories_month_detail) {
            setOnChartValueSelectedListener(this@CaloriesDetailMonthFragment)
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
                // The x range runs from -0.5 to 31 to fit day numbers up to 31 with half-width
                // bars.
                axisMaximum = 31f
                axisMinimum = -0.5f
                labelRotationAngle = labelRotationAngle
            }

            with(axisLeft) {
                setLabelCount(10)
                setDrawLabels(false)
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                spaceTop = 10f
                axisMinimum = 0f
                // A fixed bar scale of 0 to 350, unlike the day view, which scales to the goal.
                axisMaximum = 350f
                enableGridDashedLine(5f, 5f, 0f)
            }
            axisRight.isEnabled = false
            legend.isEnabled = false

        }
        val barChart = bc_calories_month_detail
        val color = ContextCompat.getColor(OSportApplciation.getContext(), R.color.red_heart_color)
        // Reuse the chart's existing data set when there is one, otherwise build new bar data
        if (barChart.data != null && barChart.data.dataSetCount > 0) {
            val set = barChart.data.getDataSetByIndex(0) as BarDataSet
            // barEntries is refilled in place, so the color and bar width from the first build are
            // kept.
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
        for (set in barChart.data.dataSets) {
            set.setDrawValues(false)
        }
        barChart.animateXY(1000, 1000)
        barChart.invalidate()
        // Forcing '.' keeps the output locale-independent; 500.5 prints as 500.50.
        val df = DecimalFormat("0.00")
        val symbols = DecimalFormatSymbols()
        symbols.decimalSeparator = '.'
        df.decimalFormatSymbols = symbols
        tv_calories.text = df.format(totalCalories)
        // Average per plotted record, truncated by toInt(): 500.5 over 3 records gives 166. With
        // no records this is 0f / 0, which is NaN, and toInt() turns NaN into 0.
        var fl: Float = (totalCalories / barEntries.size)
        tv_calories_goal_proportion.text =fl.toInt().toString()
        tv_goal_calories.text = caloriesGoal.toString()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_calories_deatail_month
    }

    override fun initListener() {
    }

    /**
     * A month picked in the selector is stored in selectedDate and reloaded the same way.
     */
    override fun initView() {
        dsv_month.setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate = date
                loadData(selectedDate)
                updateChart()
            }
        })
    }

    override fun loadData() {
        // When called, loads the month of the current date and draws it immediately.
        loadData(Date())
        updateChart()
    }


    override fun onValueSelected(e: Entry, h: Highlight) {
    }

    override fun onNothingSelected() {
    }

    override fun lazyLoad() {
    }
}
