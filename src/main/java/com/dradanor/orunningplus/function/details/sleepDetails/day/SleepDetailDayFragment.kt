/*
 * Shows one day's sleep as a 24-hour pie chart with text totals for duration, goal share, bed
 * time, wake-up time, light and deep sleep. A date arrives from the date selector or a sticky
 * "TodayDate" event, and loadSleepData turns that day's segments and record into the shared
 * fields: slice entries, slice colours, texts and rotation. refreshViews then pushes those fields
 * into the views. It must run after loadSleepData, because it only reads what that call last
 * stored. Event delivery is active only between onStart and onStop.
 */
package com.dradanor.orunningplus.function.details.sleepDetails.day

import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.view.DateView.DateSelectView
import app.device.sync.HealthDataStore
import app.device.sync.UserDeviceManager
import app.event.MessageEvent
import app.util.AppLogger
import app.util.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_sleep_deatail_day.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SleepDetailDayFragment : BaseFragment(), OnChartValueSelectedListener {
    /**
     * Degrees handed to the chart so that the first slice starts at the clock position of the last
     * segment's start time; the no-data path leaves the previous value in place.
     */
    var rotationAngle = 0f
    /**
     * Starts on the day before today, matching the selector's end limit set in onGetEvent.
     */
    var selectedDate: Date = DateUtils.getYesterday(Date())
    /**
     * pieEntries and sliceColors are parallel lists: colour i paints entry i, so every add to one
     * is paired with an add to the other.
     */
    val pieEntries = ArrayList<PieEntry>()
    val sliceColors = ArrayList<Int>()
    var sleepDurationText = ""
    var sleepGoalProportion = ""
    var bedTime: String = ""
    var wakeUpTime: String = ""
    var lightTimeText: String = ""
    var deepTimeText: String = ""

    /**
     * Copies the text fields and chart lists filled by loadSleepData into the views and rebuilds
     * the pie from scratch on each call.
     */
    fun refreshViews() {

        // 找到饼状图并更新数据
        val pieChart: PieChart = sleep_pic_chart
        tv_sleep.text = sleepDurationText
        tv_sleep_goal_proportion.text = sleepGoalProportion
        tv_bed_time.text = bedTime
        tv_week_time.text = wakeUpTime
        tv_light_time.text = lightTimeText
        tv_deep_time.text = deepTimeText

        // The data set uses pieEntries and sliceColors directly, so their current contents decide
        // the slices and their colours.
        val dataSet = PieDataSet(pieEntries, "").apply {
            colors = sliceColors // 设置每个扇区的颜色
        }
        val data = PieData(dataSet).apply {
            setDrawValues(false) // 隐藏图表中的百分比或数值文字
        }

        val description = Description()
        description.text = "" // 你可以设置你的描述文本或者留空
        pieChart.description = description

        // 其他设置，如中心空洞半径、旋转等
        pieChart.holeRadius = 0f // 设置中心空洞的半径为0
        pieChart.data = data
        pieChart.setTransparentCircleRadius(0f)
        pieChart.setDrawCenterText(false)
        // 不显示名称
        pieChart.setDrawEntryLabels(false)
        pieChart.setUsePercentValues(false)
        pieChart.setRotationEnabled(false)
        pieChart.animateXY(1000, 1000)
        val l = pieChart.legend
        // Applied on every refresh so the segment slices line up with the time of day.
        pieChart.rotationAngle = rotationAngle

        l.isEnabled = false
        pieChart.invalidate() // 刷新图表

    }

    /**
     * Clears both chart lists, then fills them only when the day has segments and a summary
     * record; otherwise it stores zero placeholders and leaves the chart empty.
     */
    fun loadSleepData(date: Date) {
        pieEntries.clear()
        sliceColors.clear()
        val sleepSegments = HealthDataStore.querySleepList(date)
        val sleepRecordBean = HealthDataStore.getSleepRecord(date)
        AppLogger.log("getSleepData  ${sleepSegments.size}")
        AppLogger.log("getSleepData  $sleepRecordBean")
        val str_h = getString(R.string.time_unit_h)
        val str_min = getString(R.string.minuteshort)
        if (sleepSegments.isNotEmpty() && sleepRecordBean != null) {
            val deviceType = UserDeviceManager.getInstance().deviceInfo.deviceType
            val light = sleepRecordBean.light
            val deep = sleepRecordBean.deep
            val totalSleep = light + deep
            val sleepGoal = UserDeviceManager.getInstance().userInfo.sleepGoal
            // Example: light 180 plus deep 120 is 300 minutes; with a goal of 480, 300/480*100 =
            // 62.5, which toInt truncates to 62 for "62%".
            val percent = (totalSleep.toFloat() / sleepGoal.toFloat() * 100).toInt()
            sleepGoalProportion = "$percent%"
            val hours = totalSleep / 60
            val minutes = totalSleep % 60
            // 300 minutes gives 5 and 0, formatted as "05:00".
            sleepDurationText = "%02d".format(hours) + ":" + "%02d".format(minutes)
            val minutesDeep = sleepRecordBean.deep
            val hoursDeep = minutesDeep / 60
            val remainingMinutesDeep = minutesDeep % 60
            // A deep value of 95 gives "01 h 35 min", using the unit strings read above.
            deepTimeText =
                "%02d".format(hoursDeep) + " $str_h " + "%02d".format(
                    remainingMinutesDeep
                ) + " $str_min"
            val minutesLight = sleepRecordBean.light
            val hoursLight = minutesLight / 60
            val remainingMinutesLight = minutesLight % 60
            lightTimeText =
                "%02d".format(hoursLight) + " $str_h " + "%02d".format(
                    remainingMinutesLight
                ) + " $str_min"

            // Running sum of every segment's minutes, used later to size the filler slice for the
            // rest of the day.
            var sumSubTime = 0
            // For the four listed device types, awake segments (mode 0) get their own colour rule
            // and return early. Every other segment falls through to the mode-based colour below.
            sleepSegments.forEachIndexed { index, item ->
                when (deviceType) {
                    // 这些设备的清醒段：首尾段灰色，其余黄色
                    "DEVICE_FUNDO", "DEVICE_ZH", "DEVICE_FITCLOUD", "DEVICE_CRP" -> {
                        if (item.sleepMode == 0) {
                            AppLogger.log("醒来时间不计入睡眠")
                            sumSubTime += item.subTime
                            pieEntries.add(PieEntry(minutesToPercent(item.subTime.toFloat()), ""))
                            // && binds tighter than ||, so this reads (second segment with the
                            // same start hour and minute as the first) || first segment || last
                            // segment.
                            if (sleepSegments.size > 1 && index == 1 && sleepSegments[0].hour == sleepSegments[1].hour && sleepSegments[0].minute == sleepSegments[1].minute
                                || index == 0 || index == sleepSegments.size - 1
                            ) {
                                sliceColors.add(ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_heart_color))
                            } else {
                                sliceColors.add(ContextCompat.getColor(OSportApplciation.getContext(), R.color.yellow_sleep_color))
                            }
                            return@forEachIndexed
                        }
                    }

                    else -> {

                    }
                }
                sumSubTime += item.subTime
                pieEntries.add(PieEntry(minutesToPercent(item.subTime.toFloat()), ""))
                // Mode 1 is blue, 2 deep blue, 0 yellow, and 3 or any unknown mode is gray.
                when (item.sleepMode) {
                    1 -> {
                        sliceColors.add(ContextCompat.getColor(OSportApplciation.getContext(), R.color.blue_sleep_color))
                    }

                    2 -> {
                        sliceColors.add(ContextCompat.getColor(OSportApplciation.getContext(), R.color.deepblue_sleep_color))
                    }

                    0 -> {
                        sliceColors.add(ContextCompat.getColor(OSportApplciation.getContext(), R.color.yellow_sleep_color))
                    }

                    3 -> {
                        sliceColors.add(ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color))
                    }

                    else -> {
                        AppLogger.log("默认")
                        sliceColors.add(ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_date_text_color))
                    }
                }
            }
            // Filler slice for the rest of the day. Example: segments summing to 480 minutes leave
            // 960, which is 66.67%.
            pieEntries.add(PieEntry(minutesToPercent((60 * 24 - sumSubTime).toFloat()), ""))
            sliceColors.add(ContextCompat.getColor(OSportApplciation.getContext(), R.color.gray_heart_color))
            val lastElement = sleepSegments.last()
            // Example: a start of 22:30 is 1350 minutes, so 1350/1440*360 = 337.5, and the -90
            // shift gives 247.5 degrees.
            val startMinutes = lastElement.hour * 60 + lastElement.minute
            // Convert minutes to degrees
            val Ang = ((startMinutes / (24 * 60f)) * 360f) + -90f
            rotationAngle = Ang
            // Bed time is the first segment in list order whose mode is not 0; if all segments are
            // awake it stays the last segment.
            var bedTimeElement = lastElement
            for (item in sleepSegments) {
                if (item.sleepMode != 0) {
                    bedTimeElement = item
                    break
                }
            }
            AppLogger.log("startrotationAngle $rotationAngle  ")
            val formattedHour = "%02d".format(bedTimeElement.hour)
            val formattedMinute = "%02d".format(bedTimeElement.minute)
            bedTime = "$formattedHour:$formattedMinute"

            val firstElement = sleepSegments.first()
            // When the first segment is sleep, wake-up time is its start plus its length.
            // Otherwise the awake segment's own start is shown.
            wakeUpTime = if (firstElement.sleepMode != 0) {
                val specifiedTime =
                    "" + firstElement.hour + ":" + firstElement.minute // 假设这是我们要计算的指定时间

                val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                val specifiedCalendar = Calendar.getInstance()
                try {
                    // The parsed date is on the epoch day in the default zone, and the result is
                    // formatted in the same zone. So 23:50 plus 20 minutes wraps to 00:10. If
                    // parsing fails, the calendar keeps the current time.
                    specifiedCalendar.time = sdf.parse(specifiedTime)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                val specifiedTimeMillis = specifiedCalendar.timeInMillis

                // subTime 分钟后的时间（分钟转毫秒）
                val subTimeMillis = firstElement.subTime * 60 * 1000
                // 计算 subTime 分钟后的时间
                val afterTimeMillis = specifiedTimeMillis + subTimeMillis
                val afterTime = Date(afterTimeMillis)

// 创建一个用于格式化时间的SimpleDateFormat实例，这里使用24小时制
                val localSimpleDateFormat = SimpleDateFormat("HH:mm")

// 将Date格式化为字符串
                localSimpleDateFormat.format(afterTime)
            } else {
                "${"%02d".format(firstElement.hour)}:${"%02d".format(firstElement.minute)}"
            }
            // Returns early so the zero placeholders below apply only when data is missing.
            return

        }
        // Reached when there are no segments or no record; the chart lists were already cleared,
        // so the pie has no slices.
        sleepDurationText = "0 $str_h 0 $str_min"
        sleepGoalProportion = "0%"
        bedTime = "00 : 00"
        wakeUpTime = "00 : 00"
        lightTimeText = "0 $str_h 0 $str_min"
        deepTimeText = "0 $str_h 0 $str_min"
    }

    override fun lazyLoad() {
    }

    override fun onBecomeVisible() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sleep_deatail_day
    }

    override fun initView() {
    }

    override fun loadData() {

    }

    override fun initListener() {
        // A date picked in the selector reloads and redraws in the same order used by the event
        // handler.
        dsv_day.setListener(object : DateSelectView.onDateChageListener {
            override fun OnChage(date: Date) {
                selectedDate = date
                loadSleepData(selectedDate)
                refreshViews()
            }
        })
    }

    override fun onValueSelected(
        e: Entry?, h: Highlight?
    ) {
    }

    override fun onNothingSelected() {
    }

    /**
     * Converts minutes to a share of 1440. Example: 90 minutes gives 90/1440*100 = 6.25.
     */
    fun minutesToPercent(minutes: Float): Float {
        val totalMinutes = 24 * 60
        return (minutes / totalMinutes) * 100
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Sticky, so the last posted MessageEvent is delivered as soon as onStart registers. POSTING
     * runs the handler on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)

    fun onGetEvent(messageEvent: MessageEvent) {
        when (messageEvent.messageType) {
            "TodayDate" -> {
                // The message is cast to Date. The view shows the day before that date, and the
                // selector's end is capped at yesterday.
                selectedDate = messageEvent.message as Date
                selectedDate = DateUtils.getYesterday(selectedDate)
                dsv_day.dayTime = selectedDate
                dsv_day.dayEndTime = DateUtils.getYesterday(Date())
                loadSleepData(selectedDate)
                refreshViews()
            }
        }
    }

    public override fun onStart() {
        super.onStart()
        // Registration here is paired with unregistering in onStop, so events only update the
        // views while the fragment is started.
        registerEventBus(this)
    }

    public override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
    }
}
