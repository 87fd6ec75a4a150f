/*
 * Runs a first-launch setup screen: a ViewPager of fifteen fragments asks for name, photo, gender,
 * birthday, weight, height, walk and run stride, then daily step, distance, calorie and sleep
 * goals, and ends with device connection pages. While the pager is built, initView also starts a
 * background coroutine that reads rows from many older greenDAO tables and passes each non-empty
 * list to a matching BleDataSaverKt save function. Heart rates from the ZH ECG and 2502 tables are
 * also written row by row into HealthDataStore. The UI does not wait for the migration, and page
 * scrolling only updates the public position field.
 */
package com.dradanor.orunningplus.function.welcome

import android.Manifest
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import app.ble.sync.BleDataSaverKt.saveBleSteps
import app.ble.sync.BleDataSaverKt.saveBleSports
import app.ble.sync.BleDataSaverKt.saveBloodOxygen
import app.ble.sync.BleDataSaverKt.saveBloodPressure
import app.ble.sync.BleDataSaverKt.saveFitcHeartRates
import app.ble.sync.BleDataSaverKt.saveFitcSleeps
import app.ble.sync.BleDataSaverKt.saveFitcSports
import app.ble.sync.BleDataSaverKt.saveFitcSteps
import app.ble.sync.BleDataSaverKt.saveGpsSports
import app.ble.sync.BleDataSaverKt.saveHeartRateRecords
import app.ble.sync.BleDataSaverKt.saveHeartRates2502
import app.ble.sync.BleDataSaverKt.saveHeartRates2503
import app.ble.sync.BleDataSaverKt.saveSleep2503
import app.ble.sync.BleDataSaverKt.saveSleepRecords
import app.ble.sync.BleDataSaverKt.saveSleepSegments
import app.ble.sync.BleDataSaverKt.saveSport2503
import app.ble.sync.BleDataSaverKt.saveSteps2502
import app.ble.sync.BleDataSaverKt.saveSteps2502Legacy
import app.ble.sync.BleDataSaverKt.saveSteps2503
import app.ble.sync.BleDataSaverKt.saveTemperature
import app.ble.sync.BleDataSaverKt.saveZhHeartRates
import app.ble.sync.BleDataSaverKt.saveZhSteps
import app.ble.sync.BleDataSaverKt.saveZhecgSleeps
import app.db.DBHelper
import app.device.sync.HealthDataStore
import app.util.AppLogger
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.welcome.connect.ConnectDeviceFragment
import com.dradanor.orunningplus.function.welcome.connect.ConnectSuccessFragment
import com.dradanor.orunningplus.function.welcome.goal.GoalsCaloricesFragment
import com.dradanor.orunningplus.function.welcome.goal.GoalsDistanceFragment
import com.dradanor.orunningplus.function.welcome.goal.GoalsFragment
import com.dradanor.orunningplus.function.welcome.goal.GoalsSleepFragment
import com.dradanor.orunningplus.function.welcome.goal.GoalsStepFragment

import data.greendao.dao.BLESleepDao
import data.greendao.dao.FitCloudSleepDao
import data.greendao.dao.FitCloudStepsDao
import data.greendao.dao.Sleep2503Dao
import data.greendao.dao.SleepDao
import data.greendao.dao.Steps2503Dao
import data.greendao.dao.StepsCDao
import data.greendao.dao.StepsDao
import data.greendao.dao.ZHECGSleepDao
import data.greendao.dao.ZHECGStepsDao

import kotlinx.android.synthetic.main.activity_init_user_info.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InitUserInfoActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    /**
     * Page order is the order of insertion here, and the adapter gets this same list, so
     * reordering these adds reorders the screens.
     */
    private val fragments = mutableListOf<Fragment>()
    /**
     * Index of the first visible page as last reported by onPageScrolled; it starts at 0.
     */
    var position = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_init_user_info
    }

    override fun initView() {
        // Coarse and fine location are requested before any page is shown, ahead of the
        // connect-device pages at the end of the pager.
        requestPermission(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
        //用户名
        fragments.add(UserNameFragment())
        //用户头像
        fragments.add(UserPhotoFragment())
        //用户性别
        fragments.add(GenderFragment())
        //用户出生
        fragments.add(BirthdayFragment())
        //用户体重
        fragments.add(WeightFragment())
        //用户身高
        fragments.add(HeightFragment())
        //走路步幅
        fragments.add(WalkStrideFragment())
        //跑步步幅
        fragments.add(RunStrideFragment())
        //每日目标的提示
        fragments.add(GoalsFragment())
        //步数目标
        fragments.add(GoalsStepFragment())
        //距离的目标
        fragments.add(GoalsDistanceFragment())
        //热量的目标
        fragments.add(GoalsCaloricesFragment())
        //睡眠目标
        fragments.add(GoalsSleepFragment())
        //连接手环
        fragments.add(ConnectDeviceFragment())
        //连接成功
        fragments.add(ConnectSuccessFragment())
        // With fifteen pages, no page is more than fourteen away from another, so a limit of 16
        // keeps every fragment alive and the values entered on earlier pages stay in live views
        // while swiping.
        vp_welcome.setOffscreenPageLimit(16)
        vp_welcome.setCurrentItem(0)
        // This older setter holds a single listener, so it replaces any listener set earlier on
        // vp_welcome.
        vp_welcome.setOnPageChangeListener(this)
        // The adapter gets the support FragmentManager plus the list above and shows the pages in
        // list order.
        vp_welcome.setAdapter(InitUserInfoAdapter(supportFragmentManager, fragments))
        // GlobalScope.launch runs on Dispatchers.Default, so the database reads stay off the main
        // thread; the job is not tied to this activity and runs again each time initView runs.
        GlobalScope.launch {
            try {
                migrateLegacyData()
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logError("数据迁移失败 ",e)
            }
        }
    }
    /**
     * Reads each source table through DBHelper.getInstance(context) in a fixed order: steps, heart
     * rate, sport, sleep, then temperature, blood oxygen and blood pressure. An empty list never
     * reaches its saver. Source rows are neither deleted nor flagged here, so a second run reads
     * the same rows again.
     */
    private fun migrateLegacyData() {
        val context = OSportApplciation.getContext()
        AppLogger.log("数据同步开始 start")
        val bleSteps = DBHelper.getInstance(context).bleStepsDao.queryBuilder().build().list()
        if (!bleSteps.isNullOrEmpty()) {
            saveBleSteps(bleSteps)
        }

        // Only FitCloud step rows whose History flag is false are read; rows with History true are
        // not migrated.
        val fitcStep = DBHelper.getInstance(context).fitCloudStepsDao.queryBuilder()
            .where(FitCloudStepsDao.Properties.History.eq(false)).build().list()
        if (!fitcStep.isNullOrEmpty()) {
            saveFitcSteps(fitcStep)
        }
        val zhsteps = DBHelper.getInstance(context).zhEcgStepsDao.queryBuilder()
            .where(ZHECGStepsDao.Properties.History.eq(false)).build().list()
        if (!zhsteps.isNullOrEmpty()) {
            saveZhSteps(zhsteps)
        }
        // Step tables 2502 and the older stepsDao are filtered on Subsection false instead of
        // History; the older rows go to saveSteps2502Legacy.
        val step2502 = DBHelper.getInstance(context).stepsCDao.queryBuilder()
            .where(StepsCDao.Properties.Subsection.eq(false)).build().list()
        if (!step2502.isNullOrEmpty()) {
            saveSteps2502(step2502)
        }
        val step2502old = DBHelper.getInstance(context).stepsDao.queryBuilder()
            .where(StepsDao.Properties.Subsection.eq(false)).build().list()
        if (!step2502old.isNullOrEmpty()) {
            saveSteps2502Legacy(step2502old)
        }
        val step2503 = DBHelper.getInstance(context).steps2503Dao.queryBuilder()
            .where(Steps2503Dao.Properties.History.eq(false)).build().list()
        if (!step2503.isNullOrEmpty()) {
            saveSteps2503(step2503)
        }

        /**
         * 心率
         */
        val bleHeart = DBHelper.getInstance(context).bleHeartRateDao.queryBuilder().build().list()
        if (!bleHeart.isNullOrEmpty()) {
            saveHeartRateRecords(bleHeart)
        }
        val fitcHR = DBHelper.getInstance(context).fitCloudHrDao.queryBuilder().build().list()
        if (!fitcHR.isNullOrEmpty()) {
            saveFitcHeartRates(fitcHR)
        }
        val zhEcgHR = DBHelper.getInstance(context).zhEcgHeartRateDao.queryBuilder().build().list()
        if (!zhEcgHR.isNullOrEmpty()) {
            saveZhHeartRates(zhEcgHR)
        }

        // Each ZH ECG row is also stored as a single reading at the top of its hour, with minute
        // and second forced to 0, so a row with dateHour 14 becomes 14:00:00 and uses the recent
        // field as the heart rate.
        if (!zhEcgHR.isNullOrEmpty()) {
            zhEcgHR.forEach {
                HealthDataStore.saveHeartRateRecord(
                    macAddress = it.bleMac,
                    week = it.dateWeek,
                    year = it.dateYear,
                    month = it.dateMonth,
                    dayOfMonth = it.dateDay,
                    hour = it.dateHour,
                    min = 0,
                    second = 0,
                    heartRate = it.recent,
                )
            }
        }

        val hr2503 = DBHelper.getInstance(context).hr2503Dao.queryBuilder().build().list()
        if (!hr2503.isNullOrEmpty()) {
            saveHeartRates2503(hr2503)
        }
        val hr2502 = DBHelper.getInstance(context).heartrateCDao.queryBuilder().build().list()
        if (!hr2502.isNullOrEmpty()) {
            saveHeartRates2502(hr2502)
        }
        // Same per-row HealthDataStore write as for ZH ECG, but the value comes from the bmp field
        // of the 2502 rows.
        if (!hr2502.isNullOrEmpty()) {
            hr2502.forEach {
                HealthDataStore.saveHeartRateRecord(
                    macAddress = it.bleMac,
                    week = it.dateWeek,
                    year = it.dateYear,
                    month = it.dateMonth,
                    dayOfMonth = it.dateDay,
                    hour = it.dateHour,
                    min = 0,
                    second = 0,
                    heartRate = it.bmp,
                )
            }
        }

        /**
         * 运动
         */
        val bleSport = DBHelper.getInstance(context).bleSportDao.queryBuilder().build().list()
        if (!bleSport.isNullOrEmpty()) {
            saveBleSports(bleSport)
        }
        val blegpsSport = DBHelper.getInstance(context).bleGpsSportDao.queryBuilder().build().list()
        if (!blegpsSport.isNullOrEmpty()) {
            saveGpsSports(blegpsSport)
        }
        val fitcloudSport = DBHelper.getInstance(context).fitCloudSportDao.queryBuilder().build().list()
        if (!fitcloudSport.isNullOrEmpty()) {
            saveFitcSports(fitcloudSport)
        }
        val sports = DBHelper.getInstance(context).sport2503Dao.queryBuilder().build().list()
        if (!sports.isNullOrEmpty()) {
            saveSport2503(sports)
        }
        // Rows from sportDao are only written to the log and are not passed to any saver.
        val sportNew = DBHelper.getInstance(context).sportDao.queryBuilder().build().list()
        if (!sportNew.isNullOrEmpty()) {
            sportNew.forEach {
                AppLogger.log("迁移2502 运动 ${it}")

            }
        }
        /**
         * 睡眠
         */
        val blesleep = DBHelper.getInstance(context).bleSleepDao.queryBuilder()
            .where(BLESleepDao.Properties.Subsection.eq(false)).build().list()
        // Every sleep table here is read with Subsection false, so subsection rows are left out of
        // the migration.
        if (!blesleep.isNullOrEmpty()) {
            saveSleepSegments(blesleep)
        }
        val fitcsleep = DBHelper.getInstance(context).fitCloudSleepDao.queryBuilder()
            .where(FitCloudSleepDao.Properties.Subsection.eq(false)).build().list()
        if (!fitcsleep.isNullOrEmpty()) {
            saveFitcSleeps(fitcsleep)
        }
        val zhsleep = DBHelper.getInstance(context).zhEcgSleepDao.queryBuilder()
            .where(ZHECGSleepDao.Properties.Subsection.eq(false)).build().list()
        if (!zhsleep.isNullOrEmpty()) {
            saveZhecgSleeps(zhsleep)
        }
        val sleeps2503 = DBHelper.getInstance(context).sleep2503Dao.queryBuilder()
            .where(Sleep2503Dao.Properties.Subsection.eq(false)).build().list()
        if (!sleeps2503.isNullOrEmpty()) {
            saveSleep2503(sleeps2503)
        }
        val sleepRecords = DBHelper.getInstance(context).sleepDao.queryBuilder()
            .where(SleepDao.Properties.Subsection.eq(false)).build().list()
        if (!sleepRecords.isNullOrEmpty()) {
            saveSleepRecords(sleepRecords)
        }
        // Temperature, blood oxygen and blood pressure are read with no filter, so every row in
        // those tables is passed on.
        val temperatures = DBHelper.getInstance(context).bleTempDao.queryBuilder()
            .build().list()
        if (!temperatures.isNullOrEmpty()) {
            saveTemperature(temperatures)
        }
        val FitBloodOxygens = DBHelper.getInstance(context).fitCloudBoDao.queryBuilder()
            .build().list()
        if (!FitBloodOxygens.isNullOrEmpty()) {
            saveBloodOxygen(FitBloodOxygens)
        }
        val FitBps = DBHelper.getInstance(context).fitCloudBpDao.queryBuilder()
            .build().list()
        if (!FitBps.isNullOrEmpty()) {
            saveBloodPressure(FitBps)
        }
        // Logged only when every step above finishes without an exception.
        AppLogger.log("数据同步完成 end")
    }

    /**
     * BaseActivity hook with no work here, like initListeners and onClick below; all setup happens
     * in initView.
     */
    override fun initData() {

    }

    override fun initListeners() {

    }

    override fun onClick(view: View) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * ViewPager passes the index of the leftmost visible page. Swiping forward from page 3 to 4
     * keeps this at 3 until the scroll settles on 4, while swiping back from 4 to 3 sets it to 3
     * as soon as the scroll starts.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
    }

    override fun onPageSelected(position: Int) {

    }

}
