/*
 * Builds a weekly calorie bar chart for the paired device and fills in the total, per-record
 * average and goal text views. Each load first rebuilds the seven date labels, the calorie total
 * and the bar entries in fragment fields, then redraws the chart from them. The first load uses
 * today, and every later pick in the week date selector repeats the same load-then-redraw pair.
 * Chart tap callbacks are implemented but do nothing.
 */
package com.dradanor.orunningplus.function.details.caloriesDeatails.week

import androidx.core.content.ContextCompat
import app.device.sync.HistoryDateQuery
import app.device.sync.UserDeviceManager
import app.chart.labels.StringAxisFormatter
import app.util.DateUtils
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
import kotlinx.android.synthetic.main.fragment_calories_deatail_week.*
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date

class CaloriesDetailWeekFragment : BaseFragment(), OnChartValueSelectedListener {
    private var totalCalories: Float = 0f
    private val calorieEntries = mutableListOf<BarEntry>()
    /**
     * Read once when the fragment is constructed, so a goal changed later shows only after the
     * fragment is recreated.
     */
    private val caloriesGoal: Float = UserDeviceManager.getInstance().userInfo.caloriesGoal
    var selectedDate: Date = Date()
    /**
     * Filled by loadWeekData and read by the x axis formatter, one label per day index 0 to 6.
     */
    private val weekLabels = arrayOfNulls<String?>(7)

    override fun getLayoutId(): Int = R.layout.fragment_calories_deatail_week

    /**
     * Loading must come before updateChart, because the chart and text views read the totals and
     * entries that loading leaves behind.
     */
    override fun initView() {
        dsv_week.setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate = date
                loadWeekData(selectedDate)
                updateChart()
            }
        })

    }

    override fun initListener() {}

    override fun loadData() {
        loadWeekData(Date())
        updateChart()
    }

    override fun lazyLoad() {

    }

    /**
     * Labels come from selectedDate and records from startDate. loadData passes a fresh Date while
     * selectedDate starts as one, and the date listener sets both to the same value, so the two
     * refer to the same week.
     */
    private fun loadWeekData(startDate: Date) {
        // Reset first so that repeated date changes replace the previous week's data instead of
        // adding to it.
        totalCalories = 0f
        calorieEntries.clear()
        // day/month labels for the seven days of the selected week
        var date = DateUtils.getWeekStart(selectedDate)
        for (i in 0..6) {
            weekLabels[i] = "${DateUtils.getDayOfMonth(date)}/${DateUtils.getMonth(date)}"
            date = DateUtils.getNextDay(date)
        }
        // Query filter built from the paired device's BLE address, a false flag and the requested
        // date.
        val weekRecords = StepBean().query(
            HistoryDateQuery(UserDeviceManager.getInstance().deviceInfo.bleAddress, false, startDate)::invoke
        )
        totalCalories = weekRecords.sumByDouble { it.calorie.toDouble() }.toFloat()
        // Bars are placed by the day of week of each record's date, Sunday 0 to Saturday 6, as the
        // x axis (-0.5 to 6) and its labels run. Records sharing a day overlap at the same x.
        weekRecords.forEach { calorieEntries.add(BarEntry(app.util.getXValue(it.date!!), it.calorie)) }
    }

    private fun updateChart() {
        with(bc_calories_week_detail) {


            setOnChartValueSelectedListener(this@CaloriesDetailWeekFragment)
            setDrawBarShadow(false)
            setDrawValueAboveBar(true)
            setScaleXEnabled(false)
            description.isEnabled = false
            setMaxVisibleValueCount(24)
            setPinchZoom(false)
            setDrawGridBackground(false)


            with(xAxis) {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                // Granularity 1 with seven labels over -0.5 to 6.5 gives one label per day index.
                // The half-unit margins keep the 0.5-wide bars at 0 and 6 inside the chart.
                granularity = 1f
                labelCount = 7
                axisMaximum = 6.5f
                axisMinimum = -.5f

                valueFormatter = StringAxisFormatter(weekLabels)
            }

            with(axisLeft) {
                labelCount = 10
                setDrawAxisLine(false)
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                spaceTop = 10f
                axisMinimum = 0f
                axisMaximum = 400f
                enableGridDashedLine(5f, 5f, 0f)
            }

            axisRight.isEnabled = false
            legend.isEnabled = false

            val context = OSportApplciation.getContext()
            val barColor = ContextCompat.getColor(context, R.color.red_heart_color)
            //赋值
            val set = data != null && data.dataSetCount > 0
            val values = calorieEntries
            if (set) {
                val set1 = data.getDataSetByIndex(0) as BarDataSet
                set1.values = values
                data.notifyDataChanged()
                notifyDataSetChanged()
            } else {

                val dataset = BarDataSet(values, "")
                dataset.setColors(*intArrayOf(barColor))
                val dataSets = ArrayList<IBarDataSet>()
                dataSets.add(dataset)
                val data = BarData(dataSets)
                data.setValueTextSize(10f)

                data.barWidth = .5f
                this.data = data
            }


            val chartData = data as BarData
            // Value labels are turned off on every dataset after either branch, so numbers never
            // print above the bars.
            for (dataSet in chartData.dataSets) {
                dataSet.setDrawValues(false)
            }

            animateXY(1000, 1000)
            invalidate()

            // Fixing the separator to '.' keeps the output independent of locale, so 1234.5 shows
            // as "1234.50".
            with(tv_calories) {
                text = DecimalFormat("0.00").apply {
                    decimalFormatSymbols = DecimalFormatSymbols().apply {
                        decimalSeparator = '.'
                    }
                }.format(totalCalories)
            }
            with(tv_calories_goal_proportion) {
                // Average calories per record, for example 700 over 7 records gives 100. With no
                // records this is 0f/0, which is NaN, and its toInt() shows "0".
                val k = totalCalories / calorieEntries.size
                text = k.toInt().toString()
            }
            with(tv_goal_calories) {
                text = caloriesGoal.toString()
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {

    }

    override fun onNothingSelected() {
    }

}
