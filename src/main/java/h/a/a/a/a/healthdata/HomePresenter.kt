/*
 * Collects one day's health records (steps, heart rate, sleep, sport, temperature, blood oxygen,
 * blood pressure, ECG) from Realm queries and passes them to the attached HealthView.
 * loadTodayData is the main path: it gathers every summary, starts a weather sync if the camera
 * holder reports a connection, then chooses a layout from the stored TODAY_TYPE and either builds
 * a list of TodayDataItem cards or calls the individual show methods. Last, it stamps and saves
 * the device info's syncDate. The min/max helpers return [newest record, max, min] or an empty
 * list, and the single-metric load methods reuse them. The shared fields items and totalSleep are
 * rebuilt or read by several methods, so call order matters.
 */
package h.a.a.a.a.healthdata

import app.device.sync.AppCameraHolder
import app.device.sync.UserDeviceManager
import app.device.sync.HealthDataStore
import app.device.sync.MacHistoryDayQuery
import app.util.AppLogger
import app.util.DateUtils
import app.util.PreferenceStore
import app.util.WeatherSync
import app.text.Helpers
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.vicpin.krealmextensions.createOrUpdate
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import java.util.Date

class HomePresenter : HealthPresenter {
    /**
     * Null between detachView and the next attachView; every view call uses ?. so updates made
     * while detached do nothing.
     */
    var view: HealthView? = null
    override fun attachView(mvpView: HealthView) {
        view = mvpView
    }

    override fun detachView() {
        view = null
    }

    /**
     * 睡眠总时间
     */
    var totalSleep = 0
    /**
     * Modes 0 and 2 replace this with a fresh list, but mode 1 keeps whatever list is there and
     * may append to it; loadSleepData also appends to it without resetting.
     */
    var items = mutableListOf<TodayDataItem>()

    override fun loadTodayData(currDate: Date) {

        AppLogger.log("初始化首页数据   currDate $currDate ")

        // Never null, because getStepBean falls back to a new, empty StepBean when the day has no
        // record.
        var stepBean = getStepBean(currDate)

        val heartBeans = mutableListOf<Any>()
        // Sorted newest first, so hrs.first() is the latest reading; heartBeans then takes the
        // [latest bean, max heartrate, min heartrate] shape used by the other summaries.
        val hrs = HeartRateBean().querySorted("date", Sort.DESCENDING, HistoryDayQuery(currDate))
        if (hrs.isNotEmpty()) {
            val maxHr = hrs.maxByOrNull { it.heartrate }
            val minHr = hrs.minByOrNull { it.heartrate }
            AppLogger.log(" hrs ${hrs.size}   it.first()  ${hrs.first().toString()}    maxHr  $maxHr    minHr  $minHr ")
            heartBeans.add(hrs.first())
            // hrs is not empty here, so maxByOrNull and minByOrNull cannot return null.
            heartBeans.add(maxHr!!.heartrate)
            heartBeans.add(minHr!!.heartrate)
        }
        // Besides returning the map, this call resets and recomputes totalSleep, which mode 1
        // passes to showProgress, so it must run before the when block.
        val sleepData = getSleepData(currDate)


        val sportBean = getSportBean(currDate)


        val tempBeans = getTemperatureSummary(currDate)

        val bloodO2Beans = getBloodOxygenSummary(currDate)

        val bloodPBeans = getBloodPressureSummary(currDate)
        val ecgBean = getEcgBean(currDate)


        // Weather is synced only while connected, using the latitude and longitude from the stored
        // user info.
        if (AppCameraHolder.getInstance().isConnected()) {

            UserDeviceManager.instance.getUserInfo().apply {
                WeatherSync.syncWeather(latitude, longitude, null)
            }

        }


        // TODAY_TYPE defaults to 0. Mode 0 builds the full card list, mode 2 a shorter one, and
        // mode 1 calls the individual show methods; any other value updates no view, but syncDate
        // is still saved below.
        when (PreferenceStore.getInt("TODAY_TYPE", 0)) {


            0 -> {

                this.items = mutableListOf()
                sportBean?.let { items.add(TodayDataItem(3, it)) }
                // The same stepBean feeds three cards, types 0, 6 and 7.
                items.add(TodayDataItem(0, stepBean))
                items.add(TodayDataItem(6, stepBean))
                items.add(TodayDataItem(7, stepBean))

                items.add(TodayDataItem(2, sleepData))

                // device_support_hr defaults to true, so the heart-rate card is dropped only when
                // the preference is false or the day has no readings; in that case switch 1 is
                // turned off instead.
                if (PreferenceStore.getBoolean("device_support_hr", true) && heartBeans.isNotEmpty())
                    items.add(
                        TodayDataItem(
                            1,
                            heartBeans
                        )
                    )
                else view?.showSwitchState(1, false)
                if (tempBeans.isNotEmpty())
                    items.add(TodayDataItem(5, tempBeans))
                else view?.showSwitchState(5, false)
                if (bloodO2Beans.isNotEmpty())
                    items.add(TodayDataItem(9, bloodO2Beans))
                else view?.showSwitchState(9, false)

                if (bloodPBeans.isNotEmpty())
                    items.add(TodayDataItem(8, bloodPBeans))
                else view?.showSwitchState(8, false)

                // One ECG record yields two cards, types 10 and 11; with no record neither card is
                // added and no switch is changed.
                ecgBean?.let {
                    items.add(TodayDataItem(10, it))
                    items.add(TodayDataItem(11, it))
                }
                view?.showTodayData(items)
            }

            1 -> {
                view?.showStep(
                    stepBean
                )

                val supportHRM = PreferenceStore.getBoolean("device_support_hr", true) && heartBeans.isNotEmpty()

                view?.showSwitchState(1, supportHRM)
                // totalSleep is deep plus light from getSleepData, or 0 when the day has no sleep
                // record.
                view?.showProgress(totalSleep)
                view?.showSport(sportBean)
                view?.showSwitchState(5, tempBeans.isNotEmpty())
                // Index 0 is the newest TempBean and indexes 1 and 2 are the max and min, in the
                // order getTemperatureSummary adds them; the casts depend on that order.
                if (tempBeans.isNotEmpty())
                    view?.showTemperature(
                        tempBeans[0] as TempBean,
                        tempBeans[1] as Float,
                        tempBeans[2] as Float
                    )

                view?.showSwitchState(9, bloodO2Beans.isNotEmpty())
                if (bloodO2Beans.isNotEmpty())
                    view?.showBloodOxygen(
                        bloodO2Beans[0] as BOBean,
                        bloodO2Beans[1] as Int,
                        bloodO2Beans[2] as Int
                    )

                view?.showSwitchState(8, bloodPBeans.isNotEmpty())
                if (bloodPBeans.isNotEmpty()) {
                    // Because mode 1 does not reset items, this appends to the list left by an
                    // earlier call.
                    items.add(TodayDataItem(8, bloodPBeans))
                    view?.showBloodPressure(
                        bloodPBeans[0] as BPBean,
                        bloodPBeans[1] as Int,
                        bloodPBeans[2] as Int
                    )
                }

            }
            2 -> {

                this.items = mutableListOf()
                sportBean?.let { items.add(TodayDataItem(3, it)) }

                items.add(TodayDataItem(0, stepBean))

                items.add(TodayDataItem(2, sleepData))

                if (PreferenceStore.getBoolean("device_support_hr", true) && heartBeans.isNotEmpty())
                    items.add(TodayDataItem(1, heartBeans))
                else view?.showSwitchState(1, false)
                if (tempBeans.isNotEmpty())
                    items.add(TodayDataItem(5, tempBeans))
                else view?.showSwitchState(5, false)

                if (bloodO2Beans.isNotEmpty())
                    items.add(TodayDataItem(9, bloodO2Beans))
                else view?.showSwitchState(9, false)

                if (bloodPBeans.isNotEmpty())
                    items.add(TodayDataItem(8, bloodPBeans))
                else view?.showSwitchState(8, false)

                ecgBean?.let {
                    items.add(TodayDataItem(10, it))
                    items.add(TodayDataItem(11, it))
                }
                view?.showTodayData(items)
            }

        }

        // Runs after every mode, setting syncDate to now and writing the device info back to Realm
        // with createOrUpdate.
        val deviceInfo = UserDeviceManager.instance.getDeviceInfo()

        deviceInfo.syncDate = Date()

        deviceInfo.createOrUpdate()

    }

    /**
     * Nothing is shown when the day has no heart-rate readings.
     */
    override fun loadHeartRateData(date: Date) {
        val hrs = HeartRateBean().querySorted("date", Sort.DESCENDING, HistoryDayQuery(date))
        if (hrs.isNotEmpty()) {

            val maxHr = hrs.maxByOrNull { it.heartrate }
            val minHr = hrs.minByOrNull { it.heartrate }
            view?.showHeartRate(hrs.first(), maxHr!!.heartrate, minHr!!.heartrate)
        }
    }

    /**
     * Returns [newest BOBean, max bloodOxygen, min bloodOxygen], or an empty list when there are
     * no records. For example, readings 97 (newest), 95 and 99 give [bean(97), 99, 95].
     */
    fun getBloodOxygenSummary(date: Date): List<Any> {
        val bos = BOBean().querySorted("date", Sort.DESCENDING, DeviceDayQueryB(date))
        val result = ArrayList<Any>()
        if (bos.isEmpty()) {
            return result
        }
        val maxBo = bos.maxByOrNull { it.bloodOxygen }
        val minBo = bos.minByOrNull { it.bloodOxygen }
        result.add(bos.first())
        result.add(maxBo!!.bloodOxygen)
        result.add(minBo!!.bloodOxygen)
        return result
    }

    /**
     * The max systolic and min diastolic can come from different readings. For example, newest
     * 130/85 and older 118/72 give [bean(130/85), 130, 72].
     */
    fun getBloodPressureSummary(date: Date): List<Any> {
        val bps = BPBean().querySorted("date", Sort.DESCENDING, DeviceDayQueryC(date))
        val result = ArrayList<Any>()
        if (bps.isEmpty()) {
            return result
        }
        // 最高收缩压与最低舒张压
        val maxSbp = bps.maxByOrNull { it.sbp }
        val minDbp = bps.minByOrNull { it.dbp }
        result.add(bps.first())
        result.add(maxSbp!!.sbp)
        result.add(minDbp!!.dbp)
        return result
    }

    /**
     * Filters by the current device's BLE address through MacHistoryDayQuery and returns the
     * newest record for the day.
     */
    fun getStepBean(date: Date): StepBean {
        val bleAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
        val steps = StepBean().querySorted("date", Sort.DESCENDING, MacHistoryDayQuery(bleAddress, false, date)::invoke)
        val stepBean = StepBean()
        return if (steps.isNotEmpty()) steps.first() else stepBean
    }

    /**
     * Same [newest, max, min] layout as the blood-oxygen summary, using the temp field; empty when
     * the day has no readings.
     */
    fun getTemperatureSummary(date: Date): List<Any> {
        val temps = TempBean().querySorted("date", Sort.DESCENDING, DeviceDayQueryD(date))
        val result = ArrayList<Any>()
        if (temps.isEmpty()) {
            return result
        }
        val maxTemp = temps.maxByOrNull { it.temp }
        val minTemp = temps.minByOrNull { it.temp }
        result.add(temps.first())
        result.add(maxTemp!!.temp)
        result.add(minTemp!!.temp)
        return result
    }

    /**
     * Reads the three summary slots without checking the size, so the date needs at least one
     * temperature record.
     */
    override fun loadTempData(date: Date) {
        val temps = getTemperatureSummary(date)
        AppLogger.log("update temp  ${temps.size}")
        val temp = temps[0] as TempBean
        val maxTemp = temps[1] as Float
        val minTemp = temps[2] as Float
        view?.showTemperature(
            temp,
            maxTemp,
            minTemp
        )

    }

    /**
     * Like loadTempData, it indexes slots 0–2 directly, so it needs at least one blood-pressure
     * record for the date.
     */
    override fun loadBloodPressureData(date: Date) {
        val bps = getBloodPressureSummary(date)
        AppLogger.log("update BP  ${bps.size}")
        val bp = bps[0] as BPBean
        val maxSbp = bps[1] as Int
        val minDbp = bps[2] as Int

        view?.showBloodPressure(
            bp,
            maxSbp,
            minDbp
        )

    }

    /**
     * Matches the current device's macAddress and the date formatted as yyyy-MM-dd, then returns
     * the newest record or null.
     */
    fun getEcgBean(date: Date): ECGBean? {
        val bleAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
        val ecgs = ECGBean().querySorted("date", Sort.DESCENDING) {
            equalTo("macAddress", bleAddress)
            equalTo("dateStr", DateUtils.formatDate(date, "yyyy-MM-dd"))
        }
        return if (ecgs.isNotEmpty()) ecgs.first() else null
    }

    /**
     * totalSleep is reset first so that a day without a record does not keep the previous day's
     * total. For example, deep 120 and light 200 set totalSleep to 320. The "totalSleep" key holds
     * the record itself, not that sum.
     */
    fun getSleepData(date: Date): HashMap<String, Any>? {
        val day = DateUtils.startOfDay(date)
        totalSleep = 0
        val sleepList = HealthDataStore.querySleepList(day)
        AppLogger.log("睡眠分段时间 $sleepList")
        val sleepBean = HealthDataStore.getSleepRecord(day)
        AppLogger.log("查询睡眠 totalSleep  $sleepBean")
        if (sleepBean != null) {
            val map = HashMap<String, Any>()
            totalSleep = sleepBean.deep + sleepBean.light
            map["totalSleep"] = sleepBean
            map["sleepList"] = sleepList
            AppLogger.log("查询睡眠 返回有效数据  $map  it  $sleepBean ")
            return map
        }
        return null
    }

    fun getSportBean(date: Date): SportBean? {
        val bleAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
        // Two condition groups joined by or() match the same year, month and day: one where
        // macAddress equals an empty string, the other where it equals the current device's
        // address.
        val sports = SportBean().querySorted("date", Sort.DESCENDING) {
            Helpers.filterByYear(date, this, "year")
            Helpers.filterByMonth(date, this, "month")
            equalTo("day", DateUtils.getDayOfMonth(date))
            equalTo("macAddress", "")
            or()
            Helpers.filterByYear(date, this, "year")
            Helpers.filterByMonth(date, this, "month")
            equalTo("day", DateUtils.getDayOfMonth(date))
            equalTo("macAddress", bleAddress)
        }
        if (sports.isEmpty()) {
            return null
        }
        return sports.first()
    }

    /**
     * Always calls showStep, possibly with an empty StepBean.
     */
    override fun loadStepData(date: Date) {
        view?.showStep(
            getStepBean(date)
        )

    }

    /**
     * Needs at least one blood-oxygen record, since slots 0–2 are read unconditionally.
     */
    override fun loadBloodOxygenData(date: Date) {
        val bos = getBloodOxygenSummary(date)
        AppLogger.log("update BO  ${bos.size}")
        val bo = bos[0] as BOBean
        val maxBo = bos[1] as Int
        val minBo = bos[2] as Int

        view?.showBloodOxygen(
            bo,
            maxBo,
            minBo
        )
    }

    override fun loadSportData(currDate: Date) {

        // showSport receives null when the day has no matching sport record.
        view?.showSport(getSportBean(currDate))
    }


    override fun loadSleepData(date: Date) {
        // Appends the sleep item to items without calling showTodayData; with no sleep record,
        // turns switch 2 off.
        val sleepData = getSleepData(date)



        // getSleepData returns either null or a map with two keys, so this branch runs exactly
        // when a sleep record exists.
        if (!sleepData.isNullOrEmpty()) {
            items.add(
                TodayDataItem(
                    2,
                    sleepData
                )
            )

        } else view?.showSwitchState(2, false)

    }

    override fun loadEcgData(currDate: Date) {

        // showEcg receives null when there is no ECG record for this device and date.
        view?.showEcg(getEcgBean(currDate))

    }
}
