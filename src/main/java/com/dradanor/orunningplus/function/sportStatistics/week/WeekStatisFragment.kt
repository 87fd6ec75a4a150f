/*
 * Shows one period of a user's workouts (a week, a month or a year, set by timeModel) as a bar
 * chart, with totals for time, distance, count, calories and average pace. loadData reads
 * SportBean records from Realm for the selected date and model filter. It sums them into the
 * shared total fields and fills barEntries with one bar per day or per month. updateChart then
 * draws barEntries and writes those totals into the text views. Both run in that order on first
 * view, on each date change from the DateSelectView, and on each model-selection event from
 * EventBus.
 */
package com.dradanor.orunningplus.function.sportStatistics.week

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.util.day
import app.util.month
import app.util.year
import app.device.sync.UserDeviceManager
import app.event.MessageEvent
import app.ble.uuid.ArrayHolder
import app.statistics.chart.LabelAxisFormatter
import app.text.Helpers
import app.util.AppLogger
import app.util.DateUtils
import app.util.PaceFormatter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Legend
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
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Date

/**
 * The chart-selection callbacks below are empty, so this listener, registered in updateChart,
 * reacts to no tap.
 */
class WeekStatisFragment : BaseFragment, OnChartValueSelectedListener,
    Parcelable {


    private var timeModel: Int = 0//默认周，1周，2月,3年

    private var totalDistance = 0F//总距离
    private var totalTime = 0//总时间 秒
    private var sportCount = 0//运动次数
    private var totalCalories = 0F//总卡路里
    /**
     * Each record's avgPace is truncated to whole seconds before it is added; updateChart divides
     * this sum by paceCount.
     */
    private var totalPaceSum = 0F//总配速 秒
    private var paceCount = 0// records with a pace
    private var selectedModel = 0// model filter from onEvent, 0 for all


    /**
     * One entry per day (week and month modes) or per month (year mode), cleared and refilled in
     * place by loadData and handed to the chart's data set by updateChart.
     */
    private var barEntries: MutableList<BarEntry> = mutableListOf()

    constructor() : super()

    /** The page of one period: 1 week, 2 month, 3 year. */
    constructor(timeModel: Int) : super() {
        this.timeModel = timeModel
        // The arguments copy is what initView reads back, since a recreated fragment runs the
        // no-argument constructor and timeModel falls back to 0.
        arguments = Bundle().apply { putInt("timeModel", timeModel) }
    }


    companion object {
        const val DEFAULT_MODE = 0
    }


    /**
     * The date whose week, month or year is shown; it starts at today and is replaced on each
     * date-picker change.
     */
    var selectedDate = Date()


    override fun getLayoutId(): Int {
        return R.layout.fragment_week_statis
    }

    override fun loadData() {
        // Registration is paired with the unregister in onDestroy, so onEvent receives model
        // changes only between the two.
        registerEventBus(this)
    }


    override fun initView() {

        // A fragment recreated by the system gets its mode back from its arguments.
        timeModel = arguments?.getInt("timeModel") ?: timeModel
        // The picker gets the same mode value, so its steps match the period loadData groups by; a
        // value outside 0 to 3 leaves the picker unset.
        when (timeModel) {
            DEFAULT_MODE -> {
                requireView().findViewById<DateSelectView>(R.id.dsv_week)
                    .setTimeModel(0)
            }
            1 -> {
                requireView().findViewById<DateSelectView>(R.id.dsv_week)
                    .setTimeModel(1)
            }
            2 -> {
                requireView().findViewById<DateSelectView>(R.id.dsv_week)
                    .setTimeModel(2)
            }
            3 -> {
                requireView().findViewById<DateSelectView>(R.id.dsv_week)
                    .setTimeModel(3)
            }
            else -> {
            }
        }



        // The first load passes 0, so no model filter applies until an event sets one.
        loadData(selectedDate, 0)
        updateChart()
        requireView().findViewById<DateSelectView>(R.id.dsv_week)
            .setListener(object : DateSelectView.onDateChageListener {
                override fun OnChage(date: Date) {

                    selectedDate = date

                    // A date change keeps the model filter chosen through onEvent.
                    loadData(selectedDate, selectedModel)
                    updateChart()
                }
            })
    }


    /**
     * A model of 0 adds no "model" filter, so records of every model are read. Week mode reads the
     * seven days of the given date's week; the other modes filter by its year, and month mode also
     * by its month.
     */
    fun loadData(date: Date, model: Int) {
        // The grouped conditions keep records whose macAddress equals the current BLE address or
        // is empty; the remaining conditions are ANDed with that group.
        val list = SportBean().query {
            beginGroup()
            equalTo("macAddress", Helpers.getBleAddress2())
            or()
            equalTo("macAddress", "")
            endGroup()
            // Week mode skips the year filter because a week can cross New Year; the date range
            // below bounds it instead.
            if (timeModel != 1) {
                equalTo("year", date.year())
            }

            if (model != 0) {
                equalTo("model", model)
            }

            if (timeModel == 2) {
                equalTo("month", date.month())
            }
            // The week's days from its Sunday, also where they fall in another month or year.
            if (timeModel == 1) {
                val weekStart = DateUtils.startOfDay(DateUtils.getWeekStart(date))
                // Adding seven days and subtracting one millisecond makes the inclusive between
                // end at 23:59:59.999 of the seventh day, so the next Sunday's records stay out.
                val weekEnd = Calendar.getInstance().apply { time = weekStart; add(Calendar.DATE, 7) }.time
                between("date", weekStart, Date(weekEnd.time - 1))
            }
        }

        when {




            // Only modes 1, 2 and 3 have a branch; with any other timeModel the totals, sportCount
            // and barEntries keep their previous values and only paceCount is recomputed.
            timeModel==1 -> {
                totalDistance = 0F//总距离
                totalTime = 0//总时间 秒
                totalCalories = 0F//总卡路里
                totalPaceSum = 0F//总配速 秒
                barEntries.clear()


                var date = DateUtils.getWeekStart(selectedDate)


                var sportItemDays = mutableListOf<SportBean>()
                sportCount = list.size
                AppLogger.log("weekStart   " + DateUtils.formatDate(
                    date,
                    "yyyy-MM-dd"))
                // Bars sit at x 0 to 6, the range updateChart sets for week mode, and each x
                // matches the label built for the same day.
                for (i in 0..6) {

                    var year = date.year()
                    var month = date.month()
                    var day = date.day()



                    sportItemDays.clear()
                    list.forEach {
                        AppLogger.log("所有运动数据  " + it.toString())

                        // Records are matched by their stored year, month and day fields, not by
                        // their date value.
                        if (it.year == year && it.month == month && it.day == day) {


                            sportItemDays.add(it)
                        }
                    }






                    // The totals accumulate across all seven days, so after the loop they cover
                    // the whole week.
                    sportItemDays.forEach {
                        AppLogger.log("所有运动数据  分离天数据  " + it.toString())

                        totalDistance += it.distance
                        totalTime += it.sportTime.toInt()
                        totalCalories += it.calories
                        val avgPace = it.avgPace
                        if (avgPace != null) {
                            totalPaceSum += avgPace.toInt()
                        }

                    }

                    var distance = 0F
                    // While nothing has been summed yet totalDistance is 0, so the bar stays 0;
                    // otherwise the bar is the mean distance per record that day, e.g. runs of 3
                    // and 5 give 4, not 8.
                    if (totalDistance != 0F && sportItemDays != null && sportItemDays.size != 0) {
                        distance = sportItemDays.sumOf { it.distance.toDouble() }.toFloat() / sportItemDays.size

                    }

                    barEntries.add(BarEntry(i.toFloat(),
                        distance))

                    date = DateUtils.getNextDay(date)

                }


            }
            timeModel==2->{
                totalDistance = 0F//总距离
                totalTime = 0//总时间 秒
                totalCalories = 0F//总卡路里
                totalPaceSum = 0F//总配速 秒
                barEntries.clear()


                var date = DateUtils.getFirstDayOfMonth(selectedDate)


                var sportItemDays = mutableListOf<SportBean>()

                sportCount = list.size
                // There are always 31 slots at x 1 to 31. In a 30-day month slot 31 is the next
                // month's 1st, which the query's month filter excluded, so its bar is 0.
                for (index in 1..31) {




                    var year = date.year()
                    var month = date.month()
                    var day = date.day()

                    sportItemDays.clear()
                    list.forEach {
                        AppLogger.log("所有运动数据  " + it.toString())

                        if (it.year == year && it.month == month && it.day == day) {


                            sportItemDays.add(it)
                        }
                    }


                    sportItemDays.forEach {
                        AppLogger.log("所有运动数据  分离天数据  " + it.toString())

                        totalDistance += it.distance
                        totalTime += it.sportTime.toInt()
                        totalCalories += it.calories
                        val avgPace = it.avgPace
                        if (avgPace != null) {
                            totalPaceSum += avgPace.toInt()
                        }

                    }
                    var distance = 0F
                    if (totalDistance != 0F && sportItemDays != null && sportItemDays.size!=0) {
                        distance = sportItemDays.sumOf { it.distance.toDouble() }.toFloat() / sportItemDays.size

                    }
                    barEntries.add(BarEntry(index.toFloat(),
                        distance))



                    date = DateUtils.getNextDay(date)
                }
            }

            timeModel==3->{
                totalDistance = 0F//总距离
                totalTime = 0//总时间 秒
                totalCalories = 0F//总卡路里
                totalPaceSum = 0F//总配速 秒
                barEntries.clear()


                val cal = Calendar.getInstance()
                cal.time = selectedDate
                // Calendar months are zero-based, so this starts the year at January.
                cal.set(Calendar.MONTH, 0)
                // Only the month is reset, so the day of month and the time of day still come from
                // selectedDate.
                var date = cal.time


                var sportItemDays = mutableListOf<SportBean>()

                sportCount = list.size
                // Twelve slots at x 1 to 12, one per month of the selected year.
                for (index in 1..12) {



                   var  year = date.year()
                    var month = date.month()
                    var day = date.day()

                    sportItemDays.clear()
                    list.forEach {
                        AppLogger.log("所有运动数据  " + it.toString())

                        // Year mode groups by month alone, so the day read above is not used in
                        // the match.
                        if (it.year == year && it.month == month) {


                            sportItemDays.add(it)
                        }
                    }


                    sportItemDays.forEach {
                        AppLogger.log("所有运动数据  分离天数据  " + it.toString())

                        totalDistance += it.distance
                        totalTime += it.sportTime.toInt()
                        totalCalories += it.calories
                        val avgPace = it.avgPace
                        if (avgPace != null) {
                            totalPaceSum += avgPace.toInt()
                        }

                    }
                    var distance = 0F
                    if (totalDistance != 0F && sportItemDays!=null && sportItemDays.size!=0) {

                        distance = sportItemDays.sumOf { it.distance.toDouble() }.toFloat() / sportItemDays.size
                    }

                    barEntries.add(BarEntry(index.toFloat(),
                        distance))

                    date = DateUtils.getNextMonth(date)

                }
            }



        }
        // The list holds exactly the records summed into totalPaceSum in each mode, so the two
        // agree when the average is taken.
        paceCount = list.count { it.avgPace != null }


    }


    override fun initData() {
    }

    @SuppressLint("SetTextI18n")
    fun updateChart() {
        val barChart = requireView().findViewById<BarChart>(R.id.bc_sport_week)
        barChart.setOnChartValueSelectedListener(this)
        // 在柱形边上绘制阴影


        val DEFAULT_AXIS_MINIMUM_BAR_CHART = -0.5f


        barChart.setDrawBarShadow(false)


        // 设置柱形顶部是否显示数值
        barChart.setDrawValueAboveBar(true)
        // 禁用放大
        barChart.setScaleXEnabled(false)
        // 右方描述
        val description = barChart.description
        description.isEnabled = false
        // x轴相关设置
        barChart.setMaxVisibleValueCount(24)
        barChart.setPinchZoom(false)
        barChart.setDrawGridBackground(false)
        val xAxis: XAxis = barChart.getXAxis()
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setValueFormatter(xAxis.getValueFormatter())
        // y轴相关设置
        val axisLeft: YAxis = barChart.getAxisLeft()
        axisLeft.setLabelCount(10, false)
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        axisLeft.spaceTop = 10f

        axisLeft.axisMinimum = 0F

        // The y axis is fixed from 0 to the user's distance goal, not scaled to the data.
        axisLeft.axisMaximum = UserDeviceManager.getInstance().userInfo.distanceGoal.toFloat()

        val axisRight: YAxis = barChart.getAxisRight()
        axisRight.isEnabled = false
        // 标签设置，false表示左下角不显示
        val legend: Legend = barChart.getLegend()
        legend.setEnabled(false)



        // Year mode has no branch, so no x range or labels are set here for it.
        when (timeModel) {

            1 -> {
                xAxis.axisMaximum = 6F
                xAxis.setGranularity(1F)
                xAxis!!.axisMinimum = DEFAULT_AXIS_MINIMUM_BAR_CHART
                xAxis.labelCount = 7


                var date: Date = DateUtils.getWeekStart(selectedDate)

                // Entry i labels the bar at x i as day of month, slash, month, built from the same
                // week start loadData used.
                var monthFormatter = arrayOfNulls<String>(7)
                for (i in 0..6) {
                    monthFormatter[i] = DateUtils.getDayOfMonth(date)
                        .toString() + "/" + DateUtils.getMonth(date)
                    date = DateUtils.getNextDay(date)
                }


                xAxis.valueFormatter = LabelAxisFormatter(monthFormatter)

            }
            2 -> {
                // The range from -0.5 to 31 covers the month bars at x 1 to 31.
                xAxis.axisMaximum = 31F
                xAxis.labelCount = 11
                xAxis!!.axisMinimum = DEFAULT_AXIS_MINIMUM_BAR_CHART
                xAxis.setGranularity(1F)
                xAxis.setValueFormatter(xAxis.getValueFormatter())


            }

        }



        val colors = IntArray(1)

        @ColorInt
        val colorp = ContextCompat.getColor(OSportApplciation.getContext(),
            R.color.icon_green_color)
        colors[0] = colorp



        // After the first draw the existing data set is reused: its values are swapped for
        // barEntries and the chart is told the data changed, so its colour and bar width carry
        // over.
        if (barChart.data != null &&
            barChart.data.dataSetCount > 0
        ) {
            var set1 = barChart.data.getDataSetByIndex(0) as BarDataSet
            set1.values = barEntries

            barChart.data.notifyDataChanged()
            barChart.notifyDataSetChanged()
        } else {
            var set1: BarDataSet =
                BarDataSet(barEntries, "")


            set1.setColors(*colors)
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)


            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            data.setBarWidth(0.5f)


            barChart.setData(data)
        }


        val data = barChart.getData()
        for (set in data.getDataSets()) {
            // Per-bar values are hidden here even though setDrawValueAboveBar(true) was set above.
            set.setDrawValues(false)
        }

        val mAnimationTime = 1000
        barChart.animateXY(mAnimationTime, mAnimationTime)

        // 刷新
        barChart.invalidate()







        AppLogger.log("totalTime " + totalTime + " ")


        val tv_sport_details_total_time =
            requireView().findViewById<ThemeTextView>(R.id.tv_sport_details_total_time)


        var sportTimeSecond = totalTime!!
        // Example: 3725 seconds gives 1 hour, 125 seconds left over, then 2 minutes, shown as "01
        // : 02 : 00". Leftover seconds are dropped and the seconds field is always 00.
        val sportTimeHour: Int = sportTimeSecond / 3600
        sportTimeSecond = sportTimeSecond % 3600
        val sportTimeMinus: Int = sportTimeSecond / 60


        val sportTimeHourStr = String.format("%02d", sportTimeHour)
        val sportTimeMinusStr = String.format("%02d", sportTimeMinus)


        val sportTime = "$sportTimeHourStr : $sportTimeMinusStr : 00"

        tv_sport_details_total_time.setText(sportTime)


        val tv_sport_details_distance =
            requireView().findViewById<ThemeTextView>(R.id.tv_sport_details_distance)


        tv_sport_details_distance.setText(PaceFormatter.formatDistance(totalDistance))

        val tv_sport_details_unit =
            requireView().findViewById<ThemeTextView>(R.id.tv_sport_details_unit)
        tv_sport_details_unit.setText(PaceFormatter.getUnit())


        val tv_sport_details_times =
            requireView().findViewById<ThemeTextView>(R.id.tv_sport_details_times)
        tv_sport_details_times.text =
            "${sportCount} ${getString(R.string.sport_unit_times)}"

        val tv_sport_details_calories =
            requireView().findViewById<ThemeTextView>(R.id.tv_sport_details_calories)


        //保留两位小数
        val formart = DecimalFormat("0.00")
        val dfs = DecimalFormatSymbols()
        // Forcing '.' as the separator makes calories read like 123.46 in every locale.
        dfs.decimalSeparator = '.'
        formart.decimalFormatSymbols = dfs
        val calories = formart.format(totalCalories!!)

        tv_sport_details_calories.text =
            calories + " " + getString(R.string.caloriesunit)


        val tv_sport_details_pace =
            requireView().findViewById<ThemeTextView>(R.id.tv_sport_details_pace)


        // The average uses only records that have a pace; with none it formats 0. Example: paces
        // of 300 and 361 seconds give 661 / 2 = 330.5.
        tv_sport_details_pace.text =
            "${PaceFormatter.formatPace(if (paceCount == 0) 0F else totalPaceSum / paceCount)} /${PaceFormatter.getUnit()} "


    }


    override fun lazyLoad() {
    }


    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Six fields are written in this order; paceCount, selectedModel, selectedDate and the bar
     * entries are not.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(timeModel)
        parcel.writeFloat(totalDistance)
        parcel.writeInt(totalTime)
        parcel.writeInt(sportCount)
        parcel.writeFloat(totalCalories)
        parcel.writeFloat(totalPaceSum)
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {

    }

    override fun onNothingSelected() {

    }


    /**
     * Delivered on the main thread because the handler ends in updateChart, which touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {

        // Other message types are ignored. For this type the message must be an Int, or the cast
        // throws a ClassCastException.
        if (event.messageType == ArrayHolder.COMPANION) {

            AppLogger.log("选中类型   " + event.message)

            // The model is stored so that a later date change in initView's listener reapplies the
            // same filter.
            selectedModel = event.message as Int
            loadData(selectedDate, selectedModel)

            updateChart()
        }


    }

}
