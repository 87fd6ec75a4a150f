/*
 * Shows one day's distance for the paired device as hourly bars, together with the day total, the
 * goal and the percentage reached. All the work runs in the day selector's change listener: it
 * queries the hourly records for the chart, reads the newest whole-day record for the total,
 * redraws the chart and converts the figures to the stored unit. A sticky "TodayDate" event,
 * received between onStart and onStop, sets selectedDate and passes it to the selector view.
 * loadData and lazyLoad do nothing, so nothing is shown until a date arrives.
 */
package com.dradanor.orunningplus.function.details.distanceDeatails.day

import androidx.core.content.ContextCompat
import app.device.sync.MacHistoryDayQuery
import app.device.sync.UserDeviceManager
import app.event.MessageEvent
import app.util.AppLogger
import app.util.PreferenceStore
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
import kotlinx.android.synthetic.main.fragment_distance_deatail_day.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date

class DistanceDetailDayFragment : BaseFragment(), OnChartValueSelectedListener {
    private var totalDistance: Float = 0f
    private val distanceEntries = mutableListOf<BarEntry>()
    var selectedDate: Date = Date()
    /**
     * Read once at construction and used for the goal text and the percentage, while the y axis
     * reads the goal fresh on every redraw.
     */
    var distanceGoal = UserDeviceManager.getInstance().userInfo.distanceGoal

    override fun getLayoutId(): Int = R.layout.fragment_distance_deatail_day

    override fun initView() {
        dsv_day.setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate = date
                // Cleared on every date change so that bars from the previous day never remain.
                totalDistance = 0f
                distanceEntries.clear()
                // Records fetched with the true flag for the selected date, newest first. Each
                // becomes a bar at its hour of day, 0 to 23.
                var hourlyRecords = StepBean().querySorted("date", Sort.DESCENDING

                    ,MacHistoryDayQuery(UserDeviceManager.getInstance().deviceInfo.bleAddress, true, selectedDate)::invoke)
                hourlyRecords.forEach { distanceEntries.add(BarEntry(app.util.DateUtils.getHourOfDay(it.date!!).toFloat(), it.distance)) }

                //计算最新的统计数据
                var allDetailList = StepBean().querySorted("date", Sort.DESCENDING, MacHistoryDayQuery(
                    UserDeviceManager.getInstance().deviceInfo.bleAddress, false, selectedDate)::invoke)

                // With no record the total stays 0. Otherwise the first, and newest, record's
                // distance is taken as the day total rather than a sum.
                if (allDetailList.isNotEmpty()) {
                    totalDistance = allDetailList.first().distance
                }

                with(bc_distance_detail) {
                    setOnChartValueSelectedListener(this@DistanceDetailDayFragment)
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
                        labelCount = 7
                        // Range -0.5 to 25 leaves room around hours 0 and 23 for the 0.5-wide
                        // bars.
                        axisMaximum = 23f + 2
                        axisMinimum = -.5f
                        setLabelCount(labelCount)
                    }

                    with(axisLeft) {
                        labelCount = 10
                        setDrawAxisLine(false)
                        setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                        spaceTop = 10f
                        axisMinimum = 0f
                        // The y axis tops out at the current distance goal, so the scale follows
                        // the goal rather than the data.
                        axisMaximum = UserDeviceManager.getInstance().userInfo.distanceGoal
                        enableGridDashedLine(5f, 5f, 0f)
                    }

                    axisRight.isEnabled = false
                    legend.isEnabled = false

                    val context = OSportApplciation.getContext()
                    val barColor = ContextCompat.getColor(context, R.color.green_heart_color)
                    //赋值
                    val set = data != null && data.dataSetCount > 0
                    val values = distanceEntries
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


                    // Value labels are switched off for every dataset after either branch.
                    val chartData = data as BarData
                    for (dataSet in chartData.dataSets) {
                        dataSet.setDrawValues(false)
                    }

                    animateXY(1000, 1000)
                    invalidate()


                }

                //获取单位
                var distanceunit = arrayOf(
                    OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit),
                    OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
                )
                // Unit index: 0 selects kilometres and 1 selects imperial, and it also indexes
                // distanceunit for both unit labels.
                var currunit = PreferenceStore.getInt("CURR_UNIT", 0)
                var distance = totalDistance
                var distancegoal = distanceGoal
                // imperial units: kilometres to miles
                if (currunit == 1) {
                    // Example: 10 km becomes 6.213712, which prints as "6.21". Only the displayed
                    // copies are converted.
                    distance *= 0.6213712f
                    distancegoal *= 0.6213712f
                }


                //运动目标
                with(tv_goal_distance) {
                    // '.' is forced as the separator whatever the locale, so a goal of 8 prints
                    // "8.0".
                    text=DecimalFormat("0.0").apply {
                        decimalFormatSymbols = DecimalFormatSymbols().apply {
                            decimalSeparator = '.'
                        }
                    }.format(distancegoal)
                }

                with(tv_distance_unit) {
                    text=distanceunit.get(currunit)
                }
                with(tv_distance_unit_goal) {
                    text=distanceunit.get(currunit)
                }
                with(tv_distance) {
                    text = DecimalFormat("0.00").apply {
                        decimalFormatSymbols = DecimalFormatSymbols().apply {
                            decimalSeparator = '.'
                        }
                    }.format(distance)
                }
                with(tv_distance_goal_proportion) {
                    // Uses the unconverted total and goal, so the percentage does not depend on
                    // the unit. Example: 3.2 of 8 gives 40, shown as "40 %".
                    val k = totalDistance  / distanceGoal*100
                    text = k.toInt().toString()+" %"
                }

            }
        })


    }

    override fun initListener() {
    }

    override fun loadData() {

    }

    override fun lazyLoad() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }

    /**
     * Registration is limited to the visible period between onStart and onStop, and the sticky
     * flag delivers the last posted event as soon as the fragment registers.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)

    }

    /**
     * POSTING runs the handler on the thread that posted the event. Because the handler touches
     * dsv_day, it expects events posted on the main thread. Message types other than "TodayDate"
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(event: MessageEvent) {
        when (event.messageType) {
            "TodayDate" -> {
                selectedDate = event.message as Date
                dsv_day.setDayTime(selectedDate)
                AppLogger.log("onGetEvent ${selectedDate}")
            }
        }
    }
}
