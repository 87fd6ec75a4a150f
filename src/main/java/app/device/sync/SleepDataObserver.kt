/*
 * Turns one day's sleep record from the device into per-segment and total sleep times. The record
 * arrives as an array of year, month, day and a list of segments, each with a mode and a start
 * hour and minute. Each gap between one segment's start and the next is charged to the earlier
 * segment's mode: 1 light, 2 deep, 0 awake, with 3 treated as light. Each segment's start is
 * stored with that earlier mode and the gap, and the three totals are saved under the record's
 * date.
 */
package app.device.sync

import app.util.AppLogger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import app.util.DateUtils

class SleepDataObserver : Observer<Array<out Any>> {
    override fun onSubscribe(d: Disposable) {
        AppLogger.info("睡眠同步开始")
    }

    override fun onNext(anys: Array<out Any>) {
        AppLogger.info("睡眠数据解析 $anys")
        val year = anys[0] as Int
        val month = anys[1] as Int
        val day = anys[2] as Int
        // anys[3]时内部的数据类型使用HashMap<String,Object> 实际是Integer
        val date = app.util.DateUtils.padDate("$year-$month-$day")

        val array = anys[3]
        // Unchecked cast; each segment map must hold Int values for sleepMode, sleepHour and
        // sleepMinute.
        val ss = array as List<HashMap<String, Any>>
        val len = ss.size
        // 浅睡时长
        var lightSubTime = 0
        // 深睡时长
        var deepSubTime = 0
        // 清醒时长
        var soberSubTime = 0

        var preEndTime: Int = 0
        var preSleepMode = 0
        var subTime = 0
        var sleepMode: Int = 0

        for (i in 0 until len) {

            val temp = ss[i]
            AppLogger.info("睡眠原始数据   $temp")
            var mm = 0
            sleepMode = temp["sleepMode"] as Int
            val h = temp["sleepHour"] as Int
            val m = temp["sleepMinute"] as Int

            // Minutes since midnight, for example 23:30 gives 1410.
            var startTime = h * 60 + m
            //计算睡眠数据时间
            val start =
                DateUtils.parseDate(date + " " + h + ":" + m, "yyyy-MM-dd HH:mm")!!
            // 早于上一段时视为次日
            if (startTime < preEndTime) {
                // Example: the previous start is 1410 (23:30) and this one is 00:20, which is 20.
                // That becomes 1460, giving a 50-minute gap. start was parsed before this shift,
                // so it keeps the record's date.
                startTime += 24 * 60
            }
            mm =
                startTime - preEndTime
            // The first segment adds nothing to the totals and is stored with its own mode and a
            // subTime of 0.
            if (i == 0) {
                preSleepMode = sleepMode
            } else {
                // 模式3按浅睡计算
                if (preSleepMode == 3) {
                    // This remap also changes the mode passed to saveSubSleep, so mode 3 is stored
                    // as 1.
                    preSleepMode = 1
                }
                //计算睡眠的时间段
                if (preSleepMode == 1) {
                    lightSubTime += mm
                } else if (preSleepMode == 2) {
                    deepSubTime += mm
                } else if (preSleepMode == 0) {
                    soberSubTime += mm
                }
                subTime = startTime - preEndTime
                // 跨天处理
                if (subTime > 1200) {
                    // Example: a gap of 1300 minutes is stored as 140. The totals above have
                    // already taken mm unchanged.
                    subTime = 24 * 60 - subTime
                }
            }
            AppLogger.info("睡眠解析数据  sleepMode $sleepMode  date ${app.util.DateUtils.formatDateTime(start)}  subTime  $subTime ")

            HealthDataStore
                .saveSubSleep(start, preSleepMode, subTime)

            // The shifted start of this segment becomes the reference for the next gap, so later
            // times past midnight keep rising, such as 1460 then 1490.
            preSleepMode = sleepMode
            preEndTime = startTime
        }
        AppLogger.info("睡眠总解析数据  lightTime $lightSubTime  deepTime $deepSubTime  soberTime  $soberSubTime ")

        // The totals are keyed to midnight of the record's date, not to any segment time.
        val saveTime = DateUtils.parseDate(
            date,
            "yyyy-MM-dd"
        )!!
        HealthDataStore
            .saveSleepTotal(
                saveTime, lightSubTime, deepSubTime,
                soberSubTime
            )
    }

    override fun onComplete() {
        AppLogger.info("睡眠数据同步完成")
    }

    override fun onError(e: Throwable) {
        AppLogger.error("睡眠同步错误  $e")
    }
}
