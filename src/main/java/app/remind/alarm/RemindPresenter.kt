/*
 * Holds the editing state of one alarm reminder: a flag per weekday, an "HH:mm" time string and a
 * type. It pushes that reminder to the device. The one-argument SportView overrides each store a
 * weekday flag or the type. setValueWithUnit turns a picked hour and minute into time, and
 * showStartIcon fills the time picker from it. hideDetail builds a RemindBean from the stored
 * state, sends it through bleCommandSender and posts a sticky UPDATE_TYPE_ALARM event. On a
 * DEVICE_CRP device, both the picking step and the saving step refuse an alarm due 1 or 2 minutes
 * from now on a day it repeats.
 */
package app.remind.alarm

import app.device.sync.AppCameraHolder
import app.device.sync.UserDeviceManager
import app.event.MessageEvent
import app.mvp.base.MvpView
import app.util.AppLogger
import app.util.DateUtils
import com.dradanor.orunningplus.bean.RemindBean
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Date

class RemindPresenter : SportView {
    /**
     * Every use of the view is null-checked, so calls made after detachView still update the state
     * and send commands but show nothing.
     */
    var view: SportPresenter? = null

    override fun attachView(mvpView: SportPresenter) {
        view = mvpView as SportPresenter
    }

    /**
     * An empty time returns before anything is built. Otherwise both sides of the ':' must parse
     * as integers, or toInt throws.
     */
    override fun hideDetail() {
        val now = Date()

        val currHour = DateUtils.getHourOfDay(now)
        val currMin = DateUtils.getMinute(now)

        val currWeekIndex = DateUtils.getDayOfWeek(now)

        // Day 1 (Sunday) to 7 (Saturday) reads that day's button, whose flag the editor keeps one
        // field name along (Sunday in repeatMonday ... Saturday in repeatSunday).
        val isRepeatToday = when (currWeekIndex) {
            7 -> repeatSunday
            1 -> repeatMonday
            2 -> repeatTuesday
            3 -> repeatWednesday
            4 -> repeatThursday
            5 -> repeatFriday
            6 -> repeatSaturday
            else -> 0
        } == 1

        if (time.isEmpty()) {
            return
        }
        val timeSplit = time.split(":")
        val houtInt = timeSplit[0].trim { it <= ' ' }.toInt()
        val minInt = timeSplit[1].trim { it <= ' ' }.toInt()
        // Example: with the current time 08:30 on a repeat day, 08:31 or 08:32 shows the tip and
        // is not saved. 08:33, 09:31 and, at 08:59, 09:00 all go through.
        if (isRepeatToday) {
            val minDiff = minInt - currMin
            if (minDiff in 1..2 && currHour == houtInt) {
                val deviceType = UserDeviceManager.getInstance().deviceInfo.deviceType
                if (deviceType == "DEVICE_CRP") {
                    view?.showRemindTip()
                    return
                }
            }
        }
        // Seven digits are built, from repeatMonday through repeatSunday. With only those two set
        // to 1 and the rest 0, this gives "1000001".
        val repeat = StringBuilder()
        repeat.append(repeatMonday)
                .append(repeatTuesday)
                .append(repeatWednesday)
                .append(repeatThursday)
                .append(repeatFriday)
                .append(repeatSaturday)
                .append(repeatSunday)
        // For FUNDO and FITCLOUD an eighth '0' is added only when repeatMonday is not 1; for any
        // other type it is always added. So FUNDO keeps "1000000" but sends "01000000" for
        // "0100000".
        when (UserDeviceManager.getInstance().deviceInfo.deviceType) {
            "DEVICE_FUNDO" -> if (repeatMonday != 1) {
                repeat.append("0")
            }
            "DEVICE_FITCLOUD" -> if (repeatMonday != 1) {
                repeat.append("0")
            }
            else -> {
                repeat.append("0")
            }
        }
        val remindBean = RemindBean()
        remindBean.bleMac = UserDeviceManager.getInstance().deviceInfo.bleAddress
        remindBean.isRemind = false
        remindBean.isOpen = true
        remindBean.repeat = repeat.toString()
        remindBean.type = type
        remindBean.startHour = houtInt
        remindBean.startMinute = minInt
        AppLogger.logw("保存闹钟  $remindBean")
        // When bleCommandSender is null nothing is sent, yet the sticky event below is still
        // posted.
        AppCameraHolder.getInstance().bleCommandSender?.setReminds(listOf(remindBean))
        EventBus.getDefault().postSticky(MessageEvent("UPDATE_TYPE_ALARM"))
    }

    /**
     * Whatever its name, each of these overrides writes its argument into exactly one weekday flag
     * or into type. The repeat-day checks treat only the value 1 as selected.
     */
    override fun setGpsSignal(d: Int) {
        repeatThursday = d
    }

    override fun setStepCount(c: Int) {
        repeatWednesday = c
    }

    override fun showStartDelay(e: Int) {
        repeatFriday = e
    }

    override fun showStartIcon() {
        // A single loop builds "00".."59" for minutes and, for its first 24 passes, "00".."23" for
        // hours. These are then passed with the parsed current time as the preselection.
        val hours = ArrayList<String>()
        val mins = ArrayList<String>()
        for (i in 0..59) {
            mins.add((if (i > 9) "" else "0") + i)
            if (i < 24) {
                hours.add(if (i > 9) "" + i else "0$i")
            }
        }
        val timeSplit = time.split(":")
        val houtInt = timeSplit[0].trim { it <= ' ' }.toInt()
        val minInt = timeSplit[1].trim { it <= ' ' }.toInt()

        view?.showTimePicker(hours, mins, houtInt, minInt)
    }

    override fun setSportMode(f: Int) {
        repeatSaturday = f
    }

    override fun updateDuration(g: Int) {
        repeatSunday = g
    }

    override fun setCalories(h: Int) {
        repeatMonday = h
    }

    override fun setDistance(i: Int) {
        type = i
    }

    /**
     * valueInt carries the hour and unit the minute. A null argument leaves time unchanged. A part
     * that fails to parse stays 0, and so does the minute if the hour failed. So ("7","x") stores
     * "07:00".
     */
    override fun setValueWithUnit(valueInt: String?, unit: String?) {
        if (valueInt == null || unit == null) {
            return
        }
        var houtInt = 0
        var minInt = 0
        try {
            houtInt = valueInt.toInt()
            minInt = unit.toInt()
        } catch (e: Exception) {
            AppLogger.logException("setReminderTime  ", e)
        }

        val now = Date()

        val currHour = DateUtils.getHourOfDay(now)
        val currMin = DateUtils.getMinute(now)
        // The same day mapping as in hideDetail.
        val currWeekIndex = DateUtils.getDayOfWeek(now)

        AppLogger.logw("currWeekIndex $currWeekIndex")
        AppLogger.logw("isRepeatWed $repeatThursday")
        AppLogger.logw("currHour $currHour")
        AppLogger.logw("currMin $currMin")
        AppLogger.logw("houtInt $houtInt")
        AppLogger.logw("minInt $minInt")

        val isSelectCurr = when (currWeekIndex) {
            7 -> repeatSunday
            1 -> repeatMonday
            2 -> repeatTuesday
            3 -> repeatWednesday
            4 -> repeatThursday
            5 -> repeatFriday
            6 -> repeatSaturday
            else -> 0
        } == 1

        AppLogger.logw("isSelectCurr  $isSelectCurr")
//        当前闹钟时间在当前时间后的1或者2分钟后
        AppLogger.logw("minInt-currMin<=2  " + (minInt - currMin <= 2) + ")")
        AppLogger.logw("currHour==houtInt  " + (currHour == houtInt) + ")")
        // When this check blocks the alarm, time keeps its previous value and showTime is not
        // called.
        if (isSelectCurr && minInt - currMin in 1..2 && currHour == houtInt) {

            val deviceType = UserDeviceManager.getInstance().deviceInfo.deviceType
            if (deviceType == "DEVICE_CRP") {
                view?.showRemindTip()
                return
            }
        }

        // Zero-padding gives "07:05" for 7 and 5, which is the form hideDetail and showStartIcon
        // split on ':'.
        val houtStr = String.format("%02d", houtInt)
        val minStr = String.format("%02d", minInt)

        time = "$houtStr:$minStr"
        view?.showTime(time)
    }

    override fun detachView() {
        view = null
    }

    override fun setSportType(b: Int) {
        repeatTuesday = b

    }

    /**
     * All weekday flags start at 0, so a new reminder repeats on no day.
     */
    var repeatSunday = 0
    var repeatMonday = 0
    var repeatTuesday = 0
    var repeatWednesday = 0
    var repeatThursday = 0
    var repeatFriday = 0
    var repeatSaturday = 0
    /**
     * The initial "00:00" parses cleanly, so showStartIcon and hideDetail work before any time is
     * picked.
     */
    var time = "00:00"
    /**
     * This value is copied unchanged into RemindBean.type, and setDistance replaces it.
     */
    var type = 4


}
