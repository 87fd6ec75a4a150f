/*
 * Shows one month of distance history for the bound device as a bar chart with total, average and
 * goal text. The flow is as follows: loadStepsForDate queries StepBean records for the device's
 * BLE address and a date, then fills barEntries and totalDistance, and updateChart reads both to
 * draw the bars and set the text views. Because they share that state, every redraw must follow a
 * load, as both loadData and the date listener do. The displayed total and goal switch to imperial
 * when the stored CURR_UNIT preference is 1.
 */
package com.dradanor.orunningplus.function.details.distanceDeatails.month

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
import app.device.sync.MacHistoryDateQuery
import app.util.PreferenceStore
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date

class DistanceDetailMonthFragment : BaseFragment(), OnChartValueSelectedListener {
    /**
     * Last date picked in the DateSelectView; the listener sets it before reloading.
     */
    var selectedDate: Date = Date()
    /**
     * Chart points, one per returned record, cleared and refilled on every load.
     */
    private val barEntries = mutableListOf<BarEntry>()
    private var totalDistance: Float = 0f
    /**
     * Read from the user info once when the fragment is constructed; nothing in this class
     * reassigns it.
     */
    private var distanceGoal = UserDeviceManager.getInstance().userInfo.distanceGoal

    private fun loadStepsForDate(date: Date) {
        // Resetting both first keeps a second load from adding onto the previous month's values.
        totalDistance = 0f
        barEntries.clear()

        val mac = UserDeviceManager.getInstance().deviceInfo.bleAddress
        // The filter object is built from the device address, false and the date, and its invoke
        // function is handed to the Realm query extension.
        val data = StepBean().query<StepBean>(MacHistoryDateQuery(mac, false, date)::invoke)
        // Summed as Double, then narrowed to Float; records of 2.5 and 3.25 give 5.75.
        totalDistance = data.sumOf { it.distance.toDouble() }.toFloat()

        data.forEach {
            // The record's day number becomes the bar's x position, within the x axis range of
            // -0.5 to 31.
            barEntries.add(BarEntry(it.day.toFloat(), it.distance))

        }
    }

    private fun updateChart() {
        // requireView throws if the fragment has no view yet, so this may run only after the
        // layout is inflated.
        val barChart = requireView().findViewById<BarChart>(R.id.bc_distance_month_detail)
        barChart.setOnChartValueSelectedListener(this)
        barChart.setDrawBarShadow(false)
        barChart.setScaleXEnabled(false)
        barChart.setDrawValueAboveBar(true)
        barChart.description.isEnabled = false
        barChart.setMaxVisibleValueCount(24)
        barChart.setPinchZoom(false)
        barChart.setDrawGridBackground(false)

        barChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)
            granularity = 1f

            labelCount = 7
            // This fixed range leaves half a bar of margin before position 0 and ends at 31.
            axisMaximum = 31 - 0f
            axisMinimum = (-0.5).toFloat()
            valueFormatter = valueFormatter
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






        // A fixed '.' separator keeps the output the same in locales whose decimal separator is a
        // comma.
        val totalFormat = DecimalFormat("0.00")
        val totalSymbols = DecimalFormatSymbols()
        totalSymbols.decimalSeparator = '.'
        totalFormat.decimalFormatSymbols = totalSymbols
        // This raw total is replaced at the end of the method by the converted total.
        requireView().findViewById<ThemeTextView>(R.id.tv_distance).text =
            totalFormat.format(totalDistance)
        // Average per entry, truncated: 12 km over 4 entries shows 3. With no entries this is
        // 0f/0, which is NaN, and toInt turns it into 0.
        requireView().findViewById<ThemeTextView>(R.id.tv_distance_goal_proportion).text =
            (totalDistance / barEntries.size).toInt().toString()
        // Also replaced below by the formatted, converted goal.
        requireView().findViewById<ThemeTextView>(R.id.tv_goal_distance).text =
            distanceGoal.toString()

        // unit labels: metric, imperial
        val unit = arrayOf(
            OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit),
            OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
        )


        // unit set
        val deviceUnit = PreferenceStore.instance.getInt("CURR_UNIT", 0)


        // With CURR_UNIT 0 the values stay as stored; with 1 both are multiplied by 0.6213712. The
        // same value also indexes the unit label array.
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
        val goalFormat = DecimalFormat("0.0")
        val goalSymbols = DecimalFormatSymbols()
        goalSymbols.decimalSeparator = '.'
        goalFormat.decimalFormatSymbols = goalSymbols
        requireView().findViewById<ThemeTextView>(R.id.tv_goal_distance).text =
            goalFormat.format(convertDistangeGoal)
        requireView().findViewById<ThemeTextView>(R.id.tv_distance_unit).text =
            unit[deviceUnit]
        requireView().findViewById<ThemeTextView>(R.id.tv_distance_unit_goal).text =
            unit[deviceUnit]
        val distanceFormat = DecimalFormat("0.00")
        val distanceSymbols = DecimalFormatSymbols()
        distanceSymbols.decimalSeparator = '.'
        distanceFormat.decimalFormatSymbols = distanceSymbols
        // Final total text: 10 in imperial mode becomes 6.213712, formatted as 6.21.
        requireView().findViewById<ThemeTextView>(R.id.tv_distance).text =
            distanceFormat.format(convertDistance)

    }



    override fun getLayoutId(): Int = R.layout.fragment_distance_deatail_month

    override fun initView() {
        // Each picked date updates selectedDate first, then reloads and redraws in that order.
        requireView().findViewById<DateSelectView>(R.id.dsv_month).setListener(object :DateSelectView.onDateChageListener{
            override fun OnChage(date: Date) {
                selectedDate=date
                loadStepsForDate(selectedDate)
                updateChart()

            }

        })
    }

    override fun loadData() {
        // The initial fill uses the current date rather than selectedDate.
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
