/*
 * Shows one week of distance history for the bound device as seven bars labelled by day and month.
 * First, loadStepsForDate rebuilds weekLabels from selectedDate, queries StepBean records for the
 * device's BLE address and the given date, and fills barEntries and totalDistance. Then
 * updateChart reads all three to draw the chart and fill the total, goal percentage and unit text
 * views. Because of that shared state, each redraw must follow a load, as both loadData and the
 * date listener do. A stored CURR_UNIT of 1 switches the displayed total and goal to imperial.
 */
package com.dradanor.orunningplus.function.details.distanceDeatails.week

import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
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
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import app.device.sync.UserDeviceManager
import app.device.sync.HistoryDateQuery
import app.util.DateUtils
import app.util.PreferenceStore
import labelformatter.StringLabelFormatter
import app.util.getXValue as getDayIndex
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date

class DistanceDetailWeekFragment : BaseFragment(), OnChartValueSelectedListener {
    var selectedDate: Date = Date()
    private val barEntries = mutableListOf<BarEntry>()
    private var totalDistance: Float = 0f
    private var distanceGoal = UserDeviceManager.getInstance().userInfo.distanceGoal

    /**
     * Seven x-axis labels, with index 0 for the first day of the week; they start as nulls and are
     * filled on each load.
     */
    private val weekLabels: Array<String?> = arrayOfNulls(7)

    fun loadStepsForDate(date: Date) {
        totalDistance = 0f
        barEntries.clear()

        // Get the start of the week for the selected date
        val weekStart = DateUtils.getWeekStart(selectedDate)

// Map each day of the week to its corresponding label
        val dateFormat = DateUtils.Companion
        // The labels follow selectedDate, while the query below uses the date argument.
        var currentDate = weekStart
        // Walks seven days from weekStart, building each label as day-of-month, a slash, and month
        // as DateUtils returns them.
        for (i in 0..6) {
            weekLabels[i] = "${dateFormat.getDayOfMonth(currentDate)}/${dateFormat.getMonth(currentDate)}"
            currentDate = dateFormat.getNextDay(currentDate)
        }


        val mac = UserDeviceManager.getInstance().deviceInfo.bleAddress
        // The filter object is built from the device address, false and the date, and its invoke
        // function is passed to the Realm query extension.
        val data = StepBean().query<StepBean>(HistoryDateQuery(mac, false, date)::invoke)
        // Summed as Double, then narrowed to Float; records of 1.2 and 0.8 give 2.0.
        totalDistance = data.sumOf { it.distance.toDouble() }.toFloat()

        data.forEach {
            // Each record's date must be non-null here. getDayIndex maps it to the x position, and
            // the axis range of -0.5 to 6.5 shows positions 0 through 6 under the seven labels.
            val riseTimeIndex = getDayIndex(it.date!!)
            barEntries.add(BarEntry( riseTimeIndex, it.distance))

        }

    }


    private fun updateChart() {

        val barChart = requireView().findViewById<BarChart>(R.id.bc_distance_week_detail)

        // The formatter gets the same array object that loadStepsForDate fills, so labels must be
        // built before this call.
        val myLabels: Array<String?> = weekLabels

        barChart.setOnChartValueSelectedListener(this)
        barChart.setDrawBarShadow(false)
        barChart.setDrawValueAboveBar(true)
        barChart.setScaleXEnabled(false)
        barChart.description.isEnabled = false
        barChart.setMaxVisibleValueCount(24)
        barChart.setPinchZoom(false)
        barChart.setDrawGridBackground(false)


        barChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            granularity = 1f

            labelCount = 7
            // Half a unit of margin on both sides of bars 0 to 6.
            axisMaximum = 6.5f
            axisMinimum = -0.5f
            valueFormatter = StringLabelFormatter(myLabels)
        }


        barChart.axisLeft.apply {
            setLabelCount(10, false)
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)

            spaceTop = 10f

            axisMinimum = 0f
            // The y axis is fixed at 0 to 6 whatever the data holds.
            axisMaximum = 6f
            enableGridDashedLine(5f, 5f, 0f)
        }

        barChart.axisRight.isEnabled = false
        barChart.legend.isEnabled = false

        val color = ContextCompat.getColor(OSportApplciation.getContext(), R.color.green_heart_color)
        // reuse the existing data set when the chart already has one
        if (barChart.data != null && barChart.data.dataSetCount > 0) {
            // On later loads the existing data set takes the refreshed entries, and both notify
            // calls let MPAndroidChart recompute its bounds before redrawing.
            val set1 = barChart.data.getDataSetByIndex(0) as BarDataSet
            set1.values = barEntries
            barChart.data.notifyDataChanged()
            barChart.notifyDataSetChanged()
        } else {
            // On the first load, one data set is created in the heart-green color, with bars 0.5
            // wide so neighbouring days keep a gap.
            val set1 = BarDataSet(barEntries, "")
            set1.setColors(color)
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)
            val barData = BarData(dataSets)
            barData.setValueTextSize(10f)
            barData.barWidth = 0.5f
            barChart.data = barData
        }
        // Value labels are turned off on every data set, so setDrawValueAboveBar and the value
        // text size show nothing.
        barChart.data.dataSets.map {
            (it as IBarDataSet).setDrawValues(
                false
            )
        }
        barChart.animateXY(1000, 1000)
        barChart.invalidate()


        // Percentage of the goal, truncated: 3 against a goal of 5 gives 3 / 5 * 100 = 60, and
        // 4.99 gives 99.8, shown as 99. It uses the unconverted values, so the unit setting does
        // not change it.
        requireView().findViewById<ThemeTextView>(R.id.tv_distance_goal_proportion).text =
            (totalDistance / distanceGoal * 100).toInt().toString()

        // unit labels: metric, imperial
        val unit = arrayOf(
            OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit),
            OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
        )


        // unit set
        val deviceUnit = PreferenceStore.instance.getInt("CURR_UNIT", 0)


        // With CURR_UNIT 0 the values stay as stored; with 1 both the total and the goal are
        // multiplied by 0.6213712.
        var convertDistance = totalDistance
        val convertDistangeGoal: Float

        if (deviceUnit == 1) // imperial
        {
            // A goal of 5 becomes 3.106856, which the "0.0" format below shows as 3.1.
            convertDistangeGoal = distanceGoal * 0.6213712f
            convertDistance *= 0.6213712f
        } else {
            convertDistangeGoal = distanceGoal
        }
        // A fixed '.' separator keeps the output the same in locales whose decimal separator is a
        // comma.
        val goalFormat = DecimalFormat("0.0")
        val goalSymbols = DecimalFormatSymbols()
        goalSymbols.decimalSeparator = '.'
        goalFormat.decimalFormatSymbols = goalSymbols
        requireView().findViewById<ThemeTextView>(R.id.tv_goal_distance).text =
            goalFormat.format(convertDistangeGoal)
        // The stored CURR_UNIT value picks the label directly: 0 selects the first string and 1
        // the second.
        requireView().findViewById<ThemeTextView>(R.id.tv_distance_unit).text =
            unit[deviceUnit]
        requireView().findViewById<ThemeTextView>(R.id.tv_distance_unit_goal).text =
            unit[deviceUnit]
        val distanceFormat = DecimalFormat("0.00")
        val distanceSymbols = DecimalFormatSymbols()
        distanceSymbols.decimalSeparator = '.'
        distanceFormat.decimalFormatSymbols = distanceSymbols
        // Total text: 10 in imperial mode becomes 6.213712, formatted as 6.21.
        requireView().findViewById<ThemeTextView>(R.id.tv_distance).text =
            distanceFormat.format(convertDistance)

    }


    override fun getLayoutId(): Int = R.layout.fragment_distance_deatail_week

    override fun initView() {
        // Each picked date updates selectedDate first, so the labels and the query both follow it,
        // then reloads and redraws.
        requireView().findViewById<DateSelectView>(R.id.dsv_week).setListener(object : DateSelectView.onDateChageListener{
            override fun OnChage(date: Date) {
                selectedDate=date
                loadStepsForDate(selectedDate)
                updateChart()
            }

        })
    }

    override fun loadData() {
        // The initial query uses the current date, while the labels follow selectedDate, which
        // holds the time the fragment was constructed.
        loadStepsForDate(Date())
        updateChart()
    }

    override fun initData() {
    }

    /**
     * updateChart registers this listener, but selections are ignored here.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onBecomeVisible() {
    }

    override fun onNothingSelected() {
    }

}
