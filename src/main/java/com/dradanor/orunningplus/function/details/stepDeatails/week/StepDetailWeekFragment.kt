/*
 * Shows one week of step records as a seven-bar chart, with the week's total, a per-record average
 * and the user's step goal. On the first load, or when a date is picked in the selector,
 * loadStepData runs and fills the shared weekLabels, barEntries and totalStep fields. updateChart
 * then copies those fields into the chart and text views, so the two calls must run in that order.
 */
package com.dradanor.orunningplus.function.details.stepDeatails.week

import androidx.core.content.ContextCompat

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

import app.device.sync.HistoryDateQuery
import app.device.sync.UserDeviceManager
import app.util.AppLogger
import app.util.DateUtils
import app.util.getXValue
import app.chart.labels.StringAxisFormatter

import kotlinx.android.synthetic.main.fragment_step_deatail_week.*

import java.util.Date

class StepDetailWeekFragment : BaseFragment(), OnChartValueSelectedListener {
    private var totalStep : Int = 0
    /**
     * Read once when the fragment is built, so a goal changed later only shows on a new instance.
     */
    private val stepGoal = UserDeviceManager.getInstance().userInfo.stepGoal
    var selectedDate=Date()
    private var barEntries = ArrayList<BarEntry>()
    /**
     * One day/month label for each bar, from index 0 at the week start to index 6. loadStepData
     * fills it in place and the x-axis formatter reads it.
     */
    private var weekLabels=Array<String>(7,init={""})

    override fun getLayoutId(): Int {
        return R.layout.fragment_step_deatail_week

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun initListener() {
    }

    override fun initView() {
        dsv_week.setListener(object :DateSelectView.onDateChageListener{
            override fun OnChage(date: Date) {
                selectedDate=date
                loadStepData(selectedDate)
                updateChart()
            }

        })
    }

    override fun loadData() {
        loadStepData(Date())
        updateChart()
    }

    fun loadStepData(date: Date) {
        // The labels come from the week of selectedDate, while the query below uses the date
        // argument. Each label is the day of month and month of one of seven consecutive days.
        var nextDay=DateUtils.Companion.getWeekStart(selectedDate)
        for (i in 0..6) {
            weekLabels[i]=(DateUtils.Companion.getDayOfMonth(nextDay).toString()+"/"+DateUtils.Companion.getMonth(nextDay))
            nextDay = DateUtils.Companion.getNextDay(nextDay)
        }
        // Realm query for the stored step records of the device with this BLE address, filtered by
        // HistoryDateQuery for the given date.
        val items = StepBean().query(HistoryDateQuery(UserDeviceManager.getInstance().deviceInfo.bleAddress, false, date)::invoke)
        // Reset before summing, so a reload does not add onto the previous total or bars.
        totalStep = 0
        barEntries.clear()
        items.forEach {
            AppLogger.log("周数据查询  "+it)
            val date = it.date
            // getXValue turns the record's date into its bar position. The assertion throws if a
            // stored record has no date.
            val xValue = getXValue(date!!)
            totalStep = totalStep.plus(it.step)
            AppLogger.log("视图数据 week " + xValue + "  it.step " + it.step+" " +
                    "")
            barEntries.add(BarEntry(xValue, it.step.toFloat()))

        }
    }


    fun updateChart() {
        val stepChart = bc_step_week_detail
        stepChart.apply {
            val labels = weekLabels
            setOnChartValueSelectedListener(this@StepDetailWeekFragment)
            setDrawBarShadow(false)
            setDrawValueAboveBar(true)
            setScaleXEnabled(false)
            description.isEnabled = false
            setMaxVisibleValueCount(24)
            setPinchZoom(false)
            setDrawGridBackground(false)

            xAxis.run {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                granularity = 1f
                labelCount = 7  //设置x轴显示的坐标点个数
                // The range -0.5 to 6.5 gives seven one-unit slots centred on x positions 0 to 6,
                // with half a slot free at each end for the 0.5-wide bars.
                axisMaximum = 6.5f
                axisMinimum = -.5f
                valueFormatter = StringAxisFormatter(labels)
            }

            axisLeft.run {
                setLabelCount(10, false)
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                spaceTop = 10f
                axisMinimum = -.5f
                axisMaximum = 10000.0f
                enableGridDashedLine(5f, 5f, 0f)
            }
            axisRight.isEnabled = false
            legend.run {
                isEnabled = false
            }
        }

        run {
            // Reusing the first data set keeps its colour and bar width. Both notify calls make
            // the data and the chart recompute their bounds before the redraw.
            if (stepChart.data != null && (stepChart.data as BarData).dataSetCount > 0) {
                (stepChart.data!!.getDataSetByIndex(0) as BarDataSet).values = barEntries
                (stepChart.data as BarData).notifyDataChanged()
                stepChart.notifyDataSetChanged()
            } else {
                val originDataSet = BarDataSet(barEntries, "")
                originDataSet.setColors(*intArrayOf(ContextCompat.getColor(OSportApplciation.getContext(), R.color.yellow_progress_color)))
                val dataSets = ArrayList<IBarDataSet>()
                dataSets.add(originDataSet)
                val barData = BarData(dataSets)
                barData.setValueTextSize(10f)
                barData.barWidth=0.5f
                stepChart.data = barData
            }
        }

        (stepChart.data as BarData).run {
            dataSets.forEach {
                it.isHighlightEnabled = false
            }
        }

        stepChart.animateXY(1000, 1000)
        stepChart.invalidate()
        tv_step.text = totalStep.toString()
        // This is an average over the records found, not over seven days: 3 records summing 9000
        // show 3000. With no records it is 0/0, which is NaN, and toInt turns that into 0.
        tv_step_goal_proportion.text = (totalStep.toFloat() / barEntries.size.toFloat()).toInt().toString()
        tv_goal_step.text = stepGoal.toString()

    }

    override fun onBecomeVisible() {
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {

    }


}
