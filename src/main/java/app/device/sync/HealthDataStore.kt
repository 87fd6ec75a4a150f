/*
 * Stores health readings and device settings as Realm records through the krealmextensions
 * helpers, and reads back sleep records. Most methods file data under the Bluetooth address that
 * UserDeviceManager reports for the current device. Timestamped readings are saved only when no
 * matching row already exists. Today's step row and each reminder setting are deleted and written
 * again. Live readings are compared with the newest live row of their kind. Some saves also post a
 * MessageEvent on the default EventBus or pass values to GoogleFitHistory. saveSportByDate sends
 * raw GPS track strings to saveGpsTrack, which works out per-point distance and pace and stores
 * each point through saveGpsPoint.
 */
package app.device.sync

import app.ble.uuid.ArrayHolder
import app.ble.uuid.WeatherCodes
import app.event.MessageEvent
import app.googlefit.history.GoogleFitHistory
import app.util.AppLogger
import app.util.DateUtils
import app.util.DeviceUtils
import app.util.PreferenceStore
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.CityEntity
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.LocalWeatherBean
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.vicpin.krealmextensions.createOrUpdate
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.querySorted
import com.vicpin.krealmextensions.save
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Has no members of its own; all behaviour lives in the companion object, so callers never need an
 * instance of HealthDataStore.
 */
class HealthDataStore {

    companion object {
        /** Java callers reach these functions through instance or INSTANCE. */
        @JvmField
        val instance: Companion = this
        @JvmField
        val INSTANCE: Companion = this

        /**
         * Copies the two gesture flags into PreferenceStore under IS_RAISE and IS_WRIST. The casts
         * throw if the "raise" or "wrist" key is missing or holds something other than a Boolean,
         * and in that case neither flag is written.
         */
        fun writeGesture(gestureMap: HashMap<String, Any>) {
            val isRaise = gestureMap["raise"] as Boolean
            val isWrist = gestureMap["wrist"] as Boolean
            val editor = PreferenceStore
            editor.writeValue("IS_RAISE", isRaise)
            editor.writeValue("IS_WRIST", isWrist)

            AppLogger.log("--writeGesture raise $isRaise ")
            AppLogger.log("--writeGesture wrist $isWrist ")
        }


        /**
         * Replaces today's live (isHistory false) step row for the connected device with the given
         * totals, so at most one live row per device and day remains after each call. If the
         * device address is empty, nothing is deleted, saved, posted or sent to GoogleFitHistory.
         */
        fun saveCurrentStep(
            date: Date, step: Int, distance: Float, cal: Float
        ) {
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            if (macAddress.isNotEmpty()) {
                val week = DateUtils.getWeekOfYear(date)
                val year = DateUtils.getYear(date)
                val month = DateUtils.getMonth(date)
                val dayOfMonth = DateUtils.getDayOfMonth(date)
                // The delete matches on year, month and day but not on week or hour, so any
                // earlier live row for the same calendar day is removed before the new totals are
                // saved.
                StepBean().delete {
                    equalTo("macAddress", macAddress)
                    equalTo("isHistory", false)
                    equalTo("year", year)
                    equalTo("month", month)
                    equalTo("day", dayOfMonth)
                }
                StepBean(
                    macAddress, step, distance, cal, false, date, week, year, month, dayOfMonth
                ).save()

                AppLogger.log("发送数据更新步数")
                // Listeners get the event only after the new row has been saved, so a query they
                // run on receipt sees the updated totals.
                org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_STEP", date))
                // GoogleFitHistory gets the step count, then calories under index 0 and distance
                // under index 1. saveStepRecord and saveHeartRate use the same index pairing, with
                // heart rate under 2.
                GoogleFitHistory.getInstance().insertOrUpdateStep(step, date)
                GoogleFitHistory.getInstance().insertOrUpdateData(0, cal, date)
                GoogleFitHistory.getInstance().insertOrUpdateData(1, distance, date)
            }
        }


        /**
         * Does the same delete-then-save as saveCurrentStep, but the date parts come from the
         * caller and the macAddress argument is used as given. It posts no event and sends nothing
         * to GoogleFitHistory.
         */
        fun saveStepData(
            macAddress: String, week: Int, year: Int, month: Int, dayOfMonth: Int, step: Int,
            distance: Float, cal: Float
        ) {
            // The date text is not zero-padded; for example, month 3 and day 5 give "...-3-5". The
            // !! throws a NullPointerException if DateUtils.parseDate returns null, and this
            // happens before anything is deleted.
            val date = DateUtils.parseDate("$year-$month-$dayOfMonth", "yyyy-MM-dd")!!
            StepBean().delete {
                equalTo("macAddress", macAddress)
                equalTo("isHistory", false)
                equalTo("year", year)
                equalTo("month", month)
                equalTo("day", dayOfMonth)
            }
            StepBean(
                macAddress, step, distance, cal, false, date, week, year, month, dayOfMonth
            ).save()
        }


        /**
         * Stores one historical (isHistory true) hourly step entry for the connected device, then
         * forwards it to GoogleFitHistory. The GoogleFitHistory calls run only when a new row was
         * saved.
         */
        fun saveStepRecord(date: Date, step: Int, distance: Float, calories: Float) {
            val week = DateUtils.getWeekOfYear(date)
            // Destructuring is positional, so the array order must stay year, month, day, hour to
            // match the four names on the left.
            val (year, month, dayOfMonth, hour) = arrayOf(
                DateUtils.getYear(date),
                DateUtils.getMonth(date),
                DateUtils.getDayOfMonth(date),
                DateUtils.getHourOfDay(date)
            )
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            // The step count is part of the duplicate key. For example, hour 9 with 500 steps and
            // then hour 9 with 600 steps gives two rows for that hour, while a second 500 for hour
            // 9 is ignored.
            val realListResult = StepBean().query {
                equalTo("macAddress", macAddress)
                equalTo("step", step)
                equalTo("year", year)
                equalTo("month", month)
                equalTo("day", dayOfMonth)
                equalTo("hour", hour)
                equalTo("isHistory", true)
            }
            if (realListResult.isEmpty()) {
                StepBean(
                    macAddress, step, distance, calories, true, date, week, year, month,
                    dayOfMonth, hour
                ).save()
                /*轉成gogle fit 的資料庫*/
                GoogleFitHistory.getInstance().insertOrUpdateStep(step, date)
                GoogleFitHistory.getInstance().insertOrUpdateData(1, distance, date)
                GoogleFitHistory.getInstance().insertOrUpdateData(0, calories, date)
            }

        }

        /**
         * Does the same as the first half of saveStepRecord, but the date parts come from the
         * caller and the row is filed under the connected device's address. It sends nothing to
         * GoogleFitHistory.
         */
        fun saveHourlyStep(
            macAddress: String, week: Int, year: Int, month: Int, dayOfMonth: Int, hour: Int,
            step: Int, distance: Float, cal: Float
        ) {
            val date = DateUtils.parseDate("$year-$month-$dayOfMonth $hour", "yyyy-MM-dd HH")!!
            // The duplicate key is the same as in saveStepRecord: address, step count, year,
            // month, day, hour and the history flag.
            val realListResult = StepBean().query {
                equalTo("macAddress", UserDeviceManager.instance.getDeviceInfo().bleAddress)
                equalTo("step", step)
                equalTo("year", year)
                equalTo("month", month)
                equalTo("day", dayOfMonth)
                equalTo("hour", hour)
                equalTo("isHistory", true)
            }
            if (realListResult.isEmpty()) {
                val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
                StepBean(
                    macAddress, step, distance, cal, true, date, week, year, month, dayOfMonth,
                    hour
                ).save()
            }
        }


        /**
         * Parses each track string as year|month|day|hour|min|second|altitude|lat|lng, with fields
         * trimmed. It saves each point under recordId, together with the distance and pace from
         * the previous kept point. Parsing failures, such as a missing field or a non-numeric
         * value, throw and stop the loop.
         */
        fun saveGpsTrack(value: List<String>, recordId: Int, model: Int) {
            if (value.isNotEmpty()) {

                var lastLat = 0.00
                var lastLng = 0.00
                var lastTimeStamp = 0L
                var pace = 0
                var distance = 0F

                // Today's year, month and day are taken by splitting the text from
                // DateUtils.formatDateTime on the first space and then on "-". Track points are
                // checked against these values.
                var currenDate = DateUtils.formatDateTime(Date()).split(" ")[0].split("-")
                var currentYear = currenDate[0].toInt()
                var currentMonth = currenDate[1].toInt()
                var currentDay = currenDate[2].toInt()
                value.forEach {
                    // This return leaves saveGpsTrack entirely, not just this element. An empty
                    // string therefore drops every later point, while points already saved stay
                    // stored.
                    if (it.isEmpty()) {
                        return
                    } else {
                        // The indexes below expect at least nine "|"-separated fields. A shorter
                        // entry throws IndexOutOfBoundsException.
                        var latLng = it.split("|")


                        var year = latLng[0].trim().toInt()
                        var month = latLng[1].trim().toInt()
                        var day = latLng[2].trim().toInt()
                        var hour = latLng[3].trim().toInt()
                        var min = latLng[4].trim().toInt()
                        var second = latLng[5].trim().toInt()
                        var altitude = latLng[6].trim().toInt()
                        var lat = latLng[7].trim().toDouble()
                        var lng = latLng[8].trim().toDouble()

                        // These checks also return from the whole method. Only the year and month
                        // are compared with today, so a later day within the current month still
                        // passes.
                        if (year > currentYear) {
                            AppLogger.log("数据异常 year $year")
                            return
                        }
                        if (year == currentYear) {
                            if (month > currentMonth) {
                                AppLogger.log("数据异常 month $month")
                                return
                            }
                        }
                        // Pads single-digit time parts so the text fits "HH:mm:ss"; for example,
                        // hour 7, minute 4 and second 9 give "07:04:09".
                        val hourText = if (hour < 10) "0$hour" else "$hour"
                        val minText = if (min < 10) "0$min" else "$min"
                        val secondText = if (second < 10) "0$second" else "$second"
                        val gdate = "${DateUtils.padDate("$year-$month-$day")} $hourText:$minText:$secondText"
                        val gpsDate = DateUtils.parseDate(gdate, "yyyy-MM-dd HH:mm:ss")


                        // The same text is parsed twice. gpsDate is what gets stored, and this
                        // parse supplies the epoch milliseconds for the interval.
                        // SimpleDateFormat.parse throws ParseException if the text does not fit
                        // the pattern.
                        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(gdate)
                        var currentTimeStamp = date.time.toString().toLong()

                        // Distance and pace are reset for every point, so each stored value covers
                        // only the step from the previous kept point and never a running total.
                        distance = 0F
                        pace = 0
                        // lastTimeStamp is 0 only before the first point, so the first point is saved
                        // with distance 0 and pace 0.
                        if (lastTimeStamp != 0L) {
                            // Models listed in ArrayHolder.ITEMS store pace as seconds per 1000
                            // distance units. Every other model stores a speed-like value instead.
                            if (ArrayHolder.ITEMS.contains(model)) {
                                // Whole seconds since the previous kept point; integer division
                                // drops the remainder, so 1999 ms becomes 1.
                                pace = ((currentTimeStamp - lastTimeStamp) / 1000).toInt()
                                distance = DeviceUtils.getDistance(
                                    lastLat,
                                    lastLng,
                                    lat,
                                    lng
                                )
                                /*间隔或距离为 0 的点不保存*/
                                if (pace == 0 || distance == 0F) {
                                    // Only this point is skipped. lastLat, lastLng and lastTimeStamp
                                    // keep the previous point, so the next point is measured from
                                    // the last point that was kept.
                                    return@forEach
                                }
                                // pace * 1000 is integer arithmetic, then it is divided by the
                                // Float distance. For example, 30 s over a distance of 100 gives
                                // 30000 / 100 = 300.
                                pace = Math.round(pace * 1000 / distance)

                            } else {
                                // In this branch a point with zero interval or zero distance is
                                // not skipped; it is still saved after the division below.
                                distance = DeviceUtils.getDistance(
                                    lastLat,
                                    lastLng,
                                    lat,
                                    lng
                                )
                                // Distance per whole second, times 3.6, rounded. For example, a
                                // distance of 100 over 30 s gives 3.333 × 3.6 ≈ 12.
                                pace = Math.round(
                                    distance / ((currentTimeStamp - lastTimeStamp) / 1000).toFloat() * 3.6f
                                )
                            }
                        }
                        // These are only updated for points that are saved, so the next point is
                        // always measured from the last saved point.
                        lastLat = lat
                        lastLng = lng
                        lastTimeStamp = currentTimeStamp
                        // distance.toInt() drops the fraction, so 12.7 is stored as 12.
                        saveGpsPoint(
                            recordId,
                            gpsDate,
                            lat,
                            lng,
                            altitude,
                            distance.toInt(),
                            pace

                        )
                    }
                }
            }
        }


        /**
         * Returns the earliest (by date) day-summary row, where subsection is false, for the
         * connected device on the calendar day of date. If there is none, it returns null.
         */
        fun getSleepRecord(date: Date): SleepBean? {
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            val mYear = DateUtils.getYear(date)
            val mMonth = DateUtils.getMonth(date)
            val mDay = DateUtils.getDayOfMonth(date)

            // Sorting ascending makes first() the oldest summary row if more than one exists for
            // that day.
            val mSleepResult = SleepBean().querySorted("date", io.realm.Sort.ASCENDING) {
                equalTo("macAddress", macAddress)
                equalTo("year", mYear)
                equalTo("month", mMonth)
                equalTo("day", mDay)
                equalTo("subsection", false)
            }
            if (mSleepResult.isNotEmpty()) {
                return mSleepResult.first()
            }
            return null
        }

        /**
         * Returns the sleep segment rows (subsection true) for the connected device on that day in
         * query order. The result may be an empty list.
         */
        fun querySleepList(date: Date): List<SleepBean> {
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            val mYear = DateUtils.getYear(date)
            val mMonth = DateUtils.getMonth(date)
            val mDay = DateUtils.getDayOfMonth(date)
            return SleepBean().query {
                equalTo("macAddress", macAddress)
                equalTo("year", mYear)
                equalTo("month", mMonth)
                equalTo("day", mDay)
                equalTo("subsection", true)
            }
        }

        /**
         * Creates the day-summary sleep row only if none exists yet. When one already exists,
         * these totals are discarded and the existing row is left unchanged.
         */
        fun saveSleepTotal(date: Date, lightsleep: Int, dsleep: Int, wetsleep: Int) {
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            val mYear = DateUtils.getYear(date)
            val mMonth = DateUtils.getMonth(date)
            val mDay = DateUtils.getDayOfMonth(date)
            val mWeek = DateUtils.getWeekOfYear(date)

            val listResult = SleepBean().query {
                equalTo("macAddress", macAddress)
                equalTo("year", mYear)
                equalTo("month", mMonth)
                equalTo("day", mDay)
                equalTo("subsection", false)
            }
            // Hour, minute, mode and segment length are 0 for a summary row. Deep sleep is passed
            // before light sleep, the same order used by saveSleepSummary.
            if (listResult.isEmpty()) {
                SleepBean(
                    macAddress,
                    date,
                    false,
                    mYear,
                    mMonth,
                    mWeek,
                    mDay,
                    0,
                    0,
                    0,
                    dsleep,
                    lightsleep,
                    wetsleep,
                    0,
                ).save()


                // The event is posted only when a new summary row was created, not when an
                // existing one caused the call to do nothing.
                org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_SLEEP"))
            }

        }

        /**
         * Insert-if-absent version of saveSleepTotal for a given calendar day. The query and the
         * saved row use the connected device's address, and no event is posted.
         */
        fun saveSleepSummary(
            macAddress: String,
            year: Int,
            month: Int,
            day: Int,
            week: Int,
            ligntSleep: Int,
            deepSleep: Int,
            wetSleep: Int
        ) {
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            val listResult = SleepBean().query {
                equalTo("macAddress", macAddress)
                equalTo("year", year)
                equalTo("month", month)
                equalTo("day", day)
                equalTo("subsection", false)
            }

            val formatToDate = DateUtils.parseDate("$year-$month-$day", "yyyy-MM-dd")!!
            // The !! parse above has already run by this point, so an unparseable day throws even
            // when a summary row exists.
            if (listResult.isEmpty()) {
                SleepBean(
                    macAddress,
                    formatToDate,
                    false,
                    year,
                    month,
                    week,
                    day,
                    0,
                    0,
                    0,
                    deepSleep,
                    ligntSleep,
                    wetSleep,
                    0,
                ).save()
            }
        }

        /**
         * Stores one sleep segment (subsection true) for the given start minute, mode and length,
         * unless the same row is already stored. In that case it only logs.
         */
        fun saveSleepSegment(
            macAddress: String, year: Int, month: Int, mDay: Int, hour: Int, min: Int, type: Int,
            sleepTime: Int
        ) {
            // Type 3 is stored as mode 1, and every other type is stored unchanged. For example, 2
            // stays 2, so the duplicate check below compares the mapped value.
            val mZT = if (type == 3) 1 else type
            val gdate = "$year-$month-$mDay $hour:$min"
            val date = DateUtils.parseDate(gdate, "yyyy-MM-dd HH:mm")!!
            val week = DateUtils.getWeekOfYear(date)

            // A segment counts as a duplicate only if the minute, mapped mode and length all
            // match. The same start time with a different length is saved as a second row.
            val listResult = SleepBean().query {
                equalTo("macAddress", macAddress)
                equalTo("year", year)
                equalTo("month", month)
                equalTo("day", mDay)
                equalTo("hour", hour)
                equalTo("minute", min)
                equalTo("sleepMode", mZT)
                equalTo("subTime", sleepTime)
                equalTo("subsection", true)
            }
            if (listResult.isEmpty()) {
                SleepBean(
                    macAddress, date, true, year, month, week, mDay, hour, min, mZT, 0, 0, 0,
                    sleepTime
                ).save()
            } else {
                AppLogger.log("分段睡眠重复数据")
            }

        }

        /**
         * Same as saveSleepSegment, but the date parts come from a Date and the row is filed under
         * the connected device. The mode mapping and duplicate rule are the same.
         */
        fun saveSubSleep(date: Date, type: Int, sleepTime: Int) {
            val mZT = if (type == 3) 1 else type
            val mYear = DateUtils.getYear(date)
            val mMonth = DateUtils.getMonth(date)
            val mDay = DateUtils.getDayOfMonth(date)
            val hour = DateUtils.getHourOfDay(date)
            val min = DateUtils.getMinute(date)
            val second = DateUtils.getSecond(date)
            val week = DateUtils.getWeekOfYear(date)
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress

            // The second is worked out above but is not part of the key, so two segments in the
            // same minute with equal mode and length count as one.
            val listResult = SleepBean().query {
                equalTo("macAddress", macAddress)
                equalTo("year", mYear)
                equalTo("month", mMonth)
                equalTo("day", mDay)
                equalTo("hour", hour)
                equalTo("minute", min)
                equalTo("sleepMode", mZT)
                equalTo("subTime", sleepTime)
                equalTo("subsection", true)
            }
            if (listResult.isEmpty()) {
                AppLogger.log("save sub sleep " + date + "  " + mZT + "  " + sleepTime)
                SleepBean(
                    macAddress,
                    date,
                    true,
                    mYear,
                    mMonth,
                    week,
                    mDay,
                    hour,
                    min,
                    mZT,
                    0,
                    0,
                    0,
                    sleepTime
                ).save()
            } else {
                AppLogger.log("分段睡眠重复数据")
            }
        }


        /**
         * Saves a live heart-rate reading stamped with the current time. Zero or negative values
         * are ignored, and a value equal to the newest live reading is treated as a repeat and not
         * saved.
         */
        fun saveHeartRate(heart: Int) {
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            // Sorting by date descending makes first() the most recent live reading. The query
            // runs even when heart is 0 or less.
            val listResult = HeartRateBean().querySorted("date", io.realm.Sort.DESCENDING) {
                equalTo("macAddress", macAddress)
                equalTo("isHistory", false)
            }
            if (heart > 0) {
                // Only the newest reading is compared; for example, readings of 72, 72 and 73 save
                // the first 72 and the 73.
                if (listResult.isNotEmpty() && listResult.first().heartrate == heart) {
                    AppLogger.log("當前心率無效數據")
                } else {
                    val date = Date()
                    val week = DateUtils.getWeekOfYear(date)
                    val year = DateUtils.getYear(date)
                    val month = DateUtils.getMonth(date)
                    val dayOfMonth = DateUtils.getDayOfMonth(date)
                    val hour = DateUtils.getHourOfDay(date)
                    val min = DateUtils.getMinute(date)
                    val second = DateUtils.getSecond(date)
                    HeartRateBean(
                        macAddress, heart, false, date, year, month, week, dayOfMonth, hour, min,
                        second
                    ).save()
                    org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_HR", heart))
                    // The Date passed on is the same instant stored in the row, so the Realm row
                    // and GoogleFitHistory get the same timestamp.
                    GoogleFitHistory.getInstance().insertOrUpdateData(2, heart.toFloat(), date)
                }
            }

        }


        /**
         * Replaces the connected device's type-1 reminder with the values from heartMap. The
         * delete runs before the casts, so a bad map leaves no type-1 reminder stored.
         */
        fun saveHeartRateRemind(heartMap: HashMap<String, Any>) {
            AppLogger.log("保存心率自定检测 $heartMap")
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            RemindBean().delete {
                equalTo("bleMac", macAddress)
                equalTo("type", 1)
            }
            // The as Int casts throw ClassCastException if a value was boxed as another number
            // type, such as a Long.
            val enable = heartMap["enable"] as Boolean
            val startHour = heartMap["startHour"] as Int
            val startMin = heartMap["startMin"] as Int
            val endHour = heartMap["endHour"] as Int
            val endMin = heartMap["endMin"] as Int
            val interval = heartMap["interval"] as Int
            RemindBean(
                macAddress, true, 1, enable, startHour, startMin, endHour, endMin, null,
                interval, null
            ).save()
        }


        /**
         * Stores one sport summary from its date parts unless a row with the same device, exact
         * date, step count and calories already exists. The heart, pace and frequency array fields
         * are written as null.
         */
        fun saveSportData(

            macAddress: String, year: Int, month: Int, mDay: Int, hour: Int, min: Int, second: Int,
            model: Int, sportTime: Long, mStep: Int, distance: Float, cal: Float,
            maxHeart: Int, minHeart: Int, avgHeart: Int,
            maxFrequency: Int?, minFrequency: Int?, avgFrequency: Int?,
            maxPace: Int?, minPace: Int?, avgPace: Int?,
            heartArray: String?, paceArray: String?, frequencyArray: String?,
            gpsDataList: List<Any>?, deviceType: Int

        ) {

            // The date text is not zero-padded. The !! throws before the duplicate query if
            // DateUtils.parseDate returns null.
            val gdate = "$year-$month-$mDay $hour:$min:$second"
            val date = DateUtils.parseDate(gdate, "yyyy-MM-dd HH:mm:ss")!!
            val week = DateUtils.getWeekOfYear(date)
            // Calories are compared as exact Float values, so a summary that differs only in
            // calories is saved as a new sport row.
            val results = SportBean().query {
                equalTo("macAddress", UserDeviceManager.instance.getDeviceInfo().bleAddress)
                equalTo("date", date)
                equalTo("step", mStep)
                equalTo("calories", cal)
            }

            // The duplicate check and the save are two separate steps, so the row is written only
            // if the query above came back empty.
            if (results.isEmpty()) {
                val sportBean = SportBean().apply {
                    id = IncrementaID()
                    this@apply.date = date
                    this@apply.macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
                    this@apply.step = mStep
                    this@apply.distance = distance
                    this@apply.model = model
                    this@apply.year = year
                    this@apply.month = month
                    this@apply.day = mDay
                    this@apply.week = week
                    this@apply.sportTime = sportTime
                    this@apply.calories = cal
                    this@apply.maxHeart = maxHeart
                    this@apply.minHeart = minHeart
                    this@apply.avgHeart = avgHeart
                    this@apply.maxFrequency = maxFrequency
                    this@apply.minFrequency = minFrequency
                    this@apply.avgFrequency = avgFrequency
                    this@apply.maxPace = maxPace
                    this@apply.minPace = minPace
                    this@apply.avgPace = avgPace
                    this@apply.heartArray = null
                    this@apply.paceArray = null
                    this@apply.frequencyArray = null
                    this@apply.deviceType = deviceType
                }
                AppLogger.log("DataManger sport " + sportBean)
                // createOrUpdate is used here, while most other methods in this file use save.
                sportBean.createOrUpdate()
                AppLogger.log("运动数据保存成功  " + sportBean)
            } else {
                AppLogger.log("重复运动数据 ")
            }
        }

        /**
         * Same duplicate rule as saveSportData, but the date is given directly, heartArray is
         * kept, and any GPS points in gpsDataList are stored under the new sport row's id.
         */
        fun saveSportByDate(
            date: Date, model: Int, sportTime: Long, mStep: Int, distance: Float, cal: Float,
            maxHeart: Int, minHeart: Int, avgHeart: Int,
            maxFrequency: Int?, minFrequency: Int?, avgFrequency: Int?,
            maxPace: Int?, minPace: Int?, avgPace: Int?,
            heartArray: String?, paceArray: String?, frequencyArray: String?,
            gpsDataList: List<Any>?, deviceType: Int

        ) {
            // The calendar parts are worked out after the query because the query uses the Date
            // itself and not the parts.
            val results = SportBean().query {
                equalTo("macAddress", UserDeviceManager.instance.getDeviceInfo().bleAddress)
                equalTo("date", date)
                equalTo("step", mStep)
                equalTo("calories", cal)
            }

            val year = DateUtils.getYear(date)
            val month = DateUtils.getMonth(date)
            val mDay = DateUtils.getDayOfMonth(date)
            val week = DateUtils.getWeekOfYear(date)
            if (results.isEmpty()) {
                val sportBean = SportBean().apply {
                    id = IncrementaID()
                    this@apply.date = date
                    this@apply.macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
                    this@apply.step = mStep
                    this@apply.distance = distance
                    this@apply.model = model
                    this@apply.year = year
                    this@apply.month = month
                    this@apply.day = mDay
                    this@apply.week = week
                    this@apply.sportTime = sportTime
                    this@apply.calories = cal
                    this@apply.maxHeart = maxHeart
                    this@apply.minHeart = minHeart
                    this@apply.avgHeart = avgHeart
                    this@apply.maxFrequency = maxFrequency
                    this@apply.minFrequency = minFrequency
                    this@apply.avgFrequency = avgFrequency
                    this@apply.maxPace = maxPace
                    this@apply.minPace = minPace
                    this@apply.avgPace = avgPace
                    this@apply.heartArray = heartArray
                    this@apply.paceArray = null
                    this@apply.frequencyArray = null
                    this@apply.deviceType = deviceType
                }
                AppLogger.log("DataManger sport " + sportBean)
                sportBean.createOrUpdate()
                /*轨迹数据可以是原始字符串或 GpsBean*/
                if (!gpsDataList.isNullOrEmpty()) {
                    // The first element alone decides how the whole list is read. A later element
                    // of another type would be stringified in the String branch or would make the
                    // GpsBean cast throw.
                    val gpsData = gpsDataList.first()
                    // In this branch the strings go through saveGpsTrack, which parses them and
                    // works out each point's distance and pace using the sport's model.
                    if (gpsData is String) {
                        val gpsList = gpsDataList.map {
                            it.toString()
                        }
                        saveGpsTrack(gpsList, sportBean.id, sportBean.model)
                    } else if (gpsData is GpsBean) {
                        // In this branch the distance and pace already held by each GpsBean are
                        // copied as they are, and only the record id changes to the new sport id.
                        val gpsList = gpsDataList.map {
                            it as GpsBean
                        }
                        gpsList.forEach { gps ->
                            GpsBean(
                                sportBean.id, gps.date,
                                gps.lon,
                                gps.lat,

                                gps.height,
                                gps.distance,
                                gps.pace,
                            ).save()
                        }
                    } else {
                        // In this branch an unknown element type is only logged. The sport row has
                        // already been saved without points.
                        AppLogger.log("格式不正正確")
                    }
                }
                AppLogger.log("运动数据保存成功  " + sportBean)
            } else {
                AppLogger.log("重复运动数据 ")
            }
        }

        /**
         * Stores one track point under recordId. Every value except recordId may be null, and lng
         * is passed to the constructor before lat, in the same order as the copy in
         * saveSportByDate.
         */
        fun saveGpsPoint(
            recordId: Int, date: Date?, lat: Double?, lng: Double?, height: Int?, distance: Int?, pace: Int?
        ) {
            GpsBean(
                recordId, date,
                lng,
                lat,
                height,
                distance,
                pace,
            ).save()
        }


        /**
         * Replaces the connected device's type-6 reminder. Unlike the other reminder methods, this
         * one reads numbers through toString().toInt(), so any value whose text is a whole number,
         * such as Long 30, is accepted.
         */
        fun saveTempRemind(tempRemind: HashMap<*, *>) {
            AppLogger.log("保存体温提醒 $tempRemind")

            val enable = tempRemind["enable"] as Boolean
            // A missing key becomes "null" and a value such as 30.0 becomes "30.0", and both throw
            // NumberFormatException before anything is deleted.
            val startHour = tempRemind["startHour"].toString().toInt()
            val startMin = tempRemind["startMin"].toString().toInt()
            val endHour = tempRemind["endHour"].toString().toInt()
            val endMin = tempRemind["endMin"].toString().toInt()
            val interval: Int = tempRemind["interval"].toString().toInt()

            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            RemindBean().delete {
                equalTo("bleMac", UserDeviceManager.instance.getDeviceInfo().bleAddress)
                equalTo("type", 6)
            }
            RemindBean(
                macAddress, true, 6, enable, startHour, startMin, endHour, endMin, null,
                interval, null
            ).save()
        }

        /**
         * Replaces the connected device's type-2 reminder. The repeat text is rotated before it is
         * stored.
         */
        fun saveWaterRemind(waterMap: HashMap<String, Any>) {
            AppLogger.log("保存喝水提醒 $waterMap")
            val enable = waterMap["enable"] as Boolean
            val startHour = waterMap["startHour"] as Int
            val startMin = waterMap["startMin"] as Int
            val endHour = waterMap["endHour"] as Int
            val endMin = waterMap["endMin"] as Int
            val repeat = waterMap["repeat"] as String?
            val interval = waterMap["interval"] as Int
            // Moves the seventh character to the front; for example, "ABCDEFG" becomes "GABCDEF".
            // repeat must have at least 7 characters, and a null repeat throws at the !!.
            val repeat2 = repeat!!.substring(6, 7).plus(repeat.substring(0, 6))
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            RemindBean().delete {
                equalTo("bleMac", macAddress)
                equalTo("type", 2)
            }
            RemindBean(
                macAddress, true, 2, enable, startHour, startMin, endHour, endMin, repeat2,
                interval, null
            ).save()
        }

        /**
         * Replaces the connected device's type-3 reminder with a start and end time only; repeat,
         * interval and threshold are stored as null.
         */
        fun saveDisturbRemind(disturbMap: HashMap<String, Any>) {
            val enable = disturbMap["enable"] as Boolean
            val startHour = disturbMap["startHour"] as Int
            val startMin = disturbMap["startMin"] as Int
            val endHour = disturbMap["endHour"] as Int
            val endMin = disturbMap["endMin"] as Int
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            RemindBean().delete {
                equalTo("bleMac", macAddress)
                equalTo("type", 3)
            }
            RemindBean(
                macAddress, true, 3, enable, startHour, startMin, endHour,
                endMin,
                null, null, null
            ).save()
        }

        /**
         * Replaces the connected device's type-0 reminder. The map uses "start" and "end" for
         * whole hours and "time" for the interval, so the start and end minutes are stored as
         * null.
         */
        fun saveSedentaryRemind(sedentaryMap: HashMap<*, *>) {
            AppLogger.log("保存久坐提醒 $sedentaryMap")
            val enable = sedentaryMap["enable"] as Boolean
            val startHour: Int = sedentaryMap["start"] as Int
            val endHour: Int = sedentaryMap["end"] as Int
            val repeat = sedentaryMap["repeat"] as String?
            val interval = sedentaryMap["time"] as Int
            val threshold = sedentaryMap["threshold"] as Int
            // The same seven-character rotation as in saveWaterRemind.
            val repeat2 = repeat!!.substring(6, 7).plus(repeat.substring(0, 6))
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            RemindBean().delete {
                equalTo("bleMac", UserDeviceManager.instance.getDeviceInfo().bleAddress)
                equalTo("type", 0)
            }
            RemindBean(
                macAddress, true, 0, enable, startHour, null, endHour, null,
                repeat2,
                interval, threshold
            ).save()
        }

        /**
         * Replaces the stored alarm list. Every alarm row (remind false) is removed first, then
         * each kept entry from alarms is saved, so an empty list leaves no alarms.
         */
        fun saveAlarms(alarms: List<HashMap<String, Any>>) {
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            // This delete has no address condition, so alarm rows filed under any device address
            // are removed.
            RemindBean().delete { equalTo("remind", false) }
            alarms.forEach {
                val rawRepeat: String = it["repeat"] as String
                // The same rotation as in the reminder methods; each alarm's repeat must have at
                // least 7 characters.
                val repeat = rawRepeat.substring(6, 7).plus(rawRepeat.substring(0, 6))
                val enable: Boolean = it["enable"] as Boolean
                val hour: Int = it["hour"] as Int
                val min: Int = it["minute"] as Int
                val type: Int = it["type"] as Int
                /*255 为无效时间，全为 0 且未开启的空闹钟不保存*/
                if (hour != 255 && min != 255 && (hour != 0 || min != 0 || enable || type != 0)) {
                    // Alarm rows use the alarm's own type, hour and minute, with remind set to
                    // false and no end time, interval or threshold.
                    RemindBean(
                        macAddress, false, type, enable, hour, min, null, null, repeat, null, null
                    ).save()
                    AppLogger.log("保存闹钟列表  " + it + "  " + repeat)
                }
            }
            AppLogger.log("writeAlarmList 升级闹钟")
            // Posted once after the whole list is handled, even if no alarm passed the filter.
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_ALARM"))
        }

        /**
         * Saves a live blood-pressure pair stamped with the current time. The pair is saved only
         * if both values are above 0 and it differs from the newest live pair.
         */
        fun saveBloodPressure(highBp: Int, lowBp: Int) {
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            val listResult = BPBean().querySorted("date", io.realm.Sort.DESCENDING) {
                equalTo("macAddress", macAddress)
                equalTo("isHistory", false)
            }

            if (highBp > 0 && lowBp > 0) {
                // A pair is a repeat only if both values match; for example, after 120/80, a
                // reading of 120/79 is saved.
                if (listResult.isNotEmpty() && (listResult.first().sbp == highBp && listResult.first().dbp == lowBp)) {
                    AppLogger.log("當前血压力無效數據")
                } else {
                    val date = Date()
                    // Positional destructuring: the array order year, month, day, week must match
                    // the names, which are then passed to the constructor in the order year,
                    // month, week, day.
                    val (year, month, dayOfMonth, week) = arrayOf(
                        DateUtils.getYear(date),
                        DateUtils.getMonth(date),
                        DateUtils.getDayOfMonth(date),
                        DateUtils.getWeekOfYear(date)
                    )
                    BPBean(
                        macAddress, highBp, lowBp, false, date, year, month, week, dayOfMonth
                    ).save()
                    AppLogger.log("saveCurrBP  hightBp  " + highBp + "  lowBp " + lowBp)
                    org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_BP"))
                }
            }

        }

        /**
         * Saves a live blood-oxygen reading with the same rules as saveHeartRate: values of 0 or
         * below are ignored, and a value equal to the newest live reading is not saved.
         */
        fun saveBloodOxygen(bloodOxygen: Int) {
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            val listResult = BOBean().querySorted("date", io.realm.Sort.DESCENDING) {
                equalTo("macAddress", macAddress)
                equalTo("isHistory", false)
            }
            if (bloodOxygen > 0) {
                if (listResult.isNotEmpty() && listResult.first().bloodOxygen == bloodOxygen) {
                    AppLogger.log("當前血氧無效數據")
                } else {
                    val date = Date()
                    val week = DateUtils.getWeekOfYear(date)
                    val year = DateUtils.getYear(date)
                    val month = DateUtils.getMonth(date)
                    val dayOfMonth = DateUtils.getDayOfMonth(date)
                    val hour = DateUtils.getHourOfDay(date)
                    val min = DateUtils.getMinute(date)
                    val second = DateUtils.getSecond(date)
                    BOBean(
                        macAddress, bloodOxygen, false, date, year, month, week, dayOfMonth,
                        hour, min,
                        second
                    ).save()
                    AppLogger.log("saveCurrBO  bo  " + bloodOxygen)
                    org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_BO"))
                }
            }

        }

        /**
         * Saves a live temperature stamped with the current time, unless a live row with the same
         * value already exists for that exact second.
         */
        fun saveCurrentTemp(temp: Float) {
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            val date = Date()
            val week = DateUtils.getWeekOfYear(date)
            val year = DateUtils.getYear(date)
            val month = DateUtils.getMonth(date)
            val dayOfMonth = DateUtils.getDayOfMonth(date)
            val hour = DateUtils.getHourOfDay(date)
            val min = DateUtils.getMinute(date)
            val second = DateUtils.getSecond(date)
            // The query already filters on temp, so any row it returns has an equal temp, and the
            // check below is true whenever the result is not empty.
            val fetchObject = TempBean().query {
                equalTo("macAddress", macAddress)
                equalTo("isHistory", false)
                equalTo("year", year)
                equalTo("month", month)
                equalTo("day", dayOfMonth)
                equalTo("hour", hour)
                equalTo("minute", min)
                equalTo("second", second)
                equalTo("temp", temp)
            }
            /*不保存值为0 的数据 */
            if (temp > 0) {
                if (fetchObject.isNotEmpty() && fetchObject.first().temp == temp) {
                    AppLogger.log("當前體溫重複數據")
                } else {
                    TempBean(
                        macAddress,
                        temp,
                        false,
                        date,
                        year,
                        month,
                        week,
                        dayOfMonth,
                        hour,
                        min,
                        second
                    ).save()
                    AppLogger.log("saveCurrTemp  temp  " + temp)
                    org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_TEMP"))
                }
            }
        }

        /**
         * Stores a historical temperature reading unless the same value is already stored for that
         * exact second. Values of 0 or below are dropped without a log.
         */
        fun saveTempHistory(temp: Float, date: Date) {
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            val year = DateUtils.getYear(date)
            val month = DateUtils.getMonth(date)
            val dayOfMonth = DateUtils.getDayOfMonth(date)
            val hour = DateUtils.getHourOfDay(date)
            val minute = DateUtils.getMinute(date)
            val second = DateUtils.getSecond(date)
            val week = DateUtils.getWeekOfYear(date)
            val listResult = TempBean().querySorted("date", io.realm.Sort.DESCENDING) {
                equalTo("macAddress", macAddress)
                equalTo("isHistory", true)
                equalTo("year", year)
                equalTo("month", month)
                equalTo("day", dayOfMonth)
                equalTo("hour", hour)
                equalTo("minute", minute)
                equalTo("second", second)
                equalTo("temp", temp)
            }
            // The duplicate check comes before the temp > 0 test, so a repeat of an invalid value
            // logs as a duplicate while a new invalid value is silently ignored.
            if (listResult.isEmpty()) {
                if (temp > 0) {
                    TempBean(
                        macAddress, temp, true, date, year, month, week, dayOfMonth, hour,
                        minute, second
                    ).save()
                }
            } else {
                AppLogger.log("體溫重複數據")
            }
        }

        /**
         * Stores a historical heart-rate reading from date parts under the given address, unless
         * the same value is already stored for that second. The duplicate query also uses the
         * given address.
         */
        fun saveHeartRateRecord(
            macAddress: String,
            week: Int, year: Int, month: Int, dayOfMonth: Int, hour: Int, min: Int, second: Int,
            heartRate: Int
        ) {
            // The !! throws a NullPointerException before the query if the unpadded date text
            // cannot be parsed.
            val date = DateUtils.parseDate("$year-$month-$dayOfMonth $hour:$min:$second", "yyyy-MM-dd HH:mm:ss")!!
            val listResult = HeartRateBean().query {
                equalTo("macAddress", macAddress)
                equalTo("heartrate", heartRate)
                equalTo("year", year)
                equalTo("month", month)
                equalTo("day", dayOfMonth)
                equalTo("hour", hour)
                equalTo("minute", min)
                equalTo("second", second)
                equalTo("isHistory", true)
            }
            if (listResult.isEmpty()) {
                HeartRateBean(
                    macAddress, heartRate, true, date, year, month, week, dayOfMonth, hour, min,
                    second
                ).save()
                AppLogger.log(" 历史心率保存  ")
            } else {
                AppLogger.log(" 历史心率数据重复  ")
            }
        }

        /**
         * Same duplicate rule and save as saveHeartRateRecord, but the parts come from date and
         * the row is filed under the connected device's address.
         */
        fun saveHistoryHeartRate(heartRate: Int, date: Date) {
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            val year = DateUtils.getYear(date)
            val month = DateUtils.getMonth(date)
            val dayOfMonth = DateUtils.getDayOfMonth(date)
            val hour = DateUtils.getHourOfDay(date)
            val minute = DateUtils.getMinute(date)
            val second = DateUtils.getSecond(date)
            val week = DateUtils.getWeekOfYear(date)
            val listResult = HeartRateBean().query {
                equalTo("macAddress", macAddress)
                equalTo("heartrate", heartRate)
                equalTo("year", year)
                equalTo("month", month)
                equalTo("day", dayOfMonth)
                equalTo("hour", hour)
                equalTo("minute", minute)
                equalTo("second", second)
                equalTo("isHistory", true)
            }
            if (listResult.isEmpty()) {
                HeartRateBean(
                    macAddress, heartRate, true, date, year, month, week, dayOfMonth, hour,
                    minute, second
                ).save()
                AppLogger.log(" 历史心率保存  ")
            } else {
                AppLogger.log(" 历史心率数据重复  ")
            }
        }

        /**
         * Stores a historical blood-oxygen reading for the connected device unless the same value
         * is already stored for that exact second. Unlike the live saves, 0 or negative values are
         * not filtered out.
         */
        fun saveHistoryBloodOxygen(bloodOxygen: Int, date: Date) {
            val macAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
            val year = DateUtils.getYear(date)
            val month = DateUtils.getMonth(date)
            val dayOfMonth = DateUtils.getDayOfMonth(date)
            val hour = DateUtils.getHourOfDay(date)
            val minute = DateUtils.getMinute(date)
            val second = DateUtils.getSecond(date)
            val week = DateUtils.getWeekOfYear(date)
            val listResult = BOBean().query {
                equalTo("macAddress", macAddress)
                equalTo("bloodOxygen", bloodOxygen)
                equalTo("year", year)
                equalTo("month", month)
                equalTo("day", dayOfMonth)
                equalTo("hour", hour)
                equalTo("minute", minute)
                equalTo("second", second)
                equalTo("isHistory", true)
            }
            if (listResult.isEmpty()) {
                BOBean(
                    macAddress, bloodOxygen, true, date, year, month, week, dayOfMonth, hour,
                    minute, second
                ).save()
                AppLogger.log(" 历史血氧保存  ")
            } else {

                AppLogger.log(" 历史血氧数据重复  ")
            }
        }

        /**
         * Turns each entry in cityEntity.list into a LocalWeatherBean, saves each one as soon as
         * it is built, and returns them in the same order. An empty list saves nothing and returns
         * an empty list.
         */
        fun convertCityWeather(cityEntity: CityEntity): List<LocalWeatherBean> {
            val temWeather: MutableList<LocalWeatherBean> = arrayListOf()
            // Throws if the list is null. Inside the loop, the !! on main, sys, coord and weather
            // throw for the first entry that lacks one, and entries saved before it stay stored.
            val dataList = cityEntity.list!!
            dataList.forEach {
                val mainValue = it.main
                val weatherValue = it.weather
                LocalWeatherBean().apply {
                    id = IncrementaID()
                    this.currTemp = mainValue!!.temp
                    this.maxTemp = mainValue.temp_max
                    this.minTemp = mainValue.temp_min
                    this.cityName = it.name
                    this.countryName = it.sys!!.country.toString()
                    this.cityId = it.id
                    this.latitude = it.coord!!.lat
                    this.longitude = it.coord!!.lon
                    // dt is in seconds, so it is multiplied by 1000 for Date's milliseconds. The
                    // stored text is unpadded, such as "...-3-5".
                    this.date = DateUtils.formatDate(Date(it.dt * 1000L), "yyyy-M-d")
                    if (!weatherValue!!.isEmpty()) {
                        val code = weatherValue[0].id
                        // A code in one of the four WeatherCodes sets becomes 0, 1, 2 or 3,
                        // checked in that order. Any other code is stored unchanged.
                        this.weatherCode = when {
                            code in WeatherCodes.CLEAR_CODES -> 0
                            code in WeatherCodes.CLOUD_CODES -> 1
                            code in WeatherCodes.RAIN_CODES -> 2
                            code in WeatherCodes.SNOW_CODES -> 3
                            else -> code
                        }
                        this.weatherName = weatherValue[0].main.toString()
                        this.weatherDescribe = weatherValue[0].description.toString()
                    }
                }.also {
                    it.save()
                    AppLogger.log("保存本地天气   $it")
                    temWeather.add(it)
                }
            }
            // Returns the same bean objects that were saved, in input order.
            return temWeather

        }
    }
}
