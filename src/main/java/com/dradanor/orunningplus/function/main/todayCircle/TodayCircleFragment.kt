/*
 * Today screen that shows the day's health values from the bound wearable as circles for steps,
 * distance, calories, heart rate, sleep, sport, temperature, blood pressure and blood oxygen.
 * initView reads the user's goals and wires the views, and initPresenter attaches a HomePresenter
 * that loads data for selectedDate and answers through the HealthView show methods. Step, heart
 * rate and sleep updates go through small Runnables posted to the UI thread, while the rest write
 * the views directly. selectedDate is the shared state: the calendar result, the date listeners
 * and setSelectedDate change it, and every load and same-day check reads it. EventBus events,
 * received only between onStart and onStop, drive connection state, battery, reloads and the
 * permission tip.
 */
package com.dradanor.orunningplus.function.main.todayCircle

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat

import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.function.diagnostics.DiagnosticsActivity

import app.ble.uuid.AppConfig
import app.ble.uuid.BlePermissions
import app.device.sync.AppCameraHolder
import app.device.sync.UserDeviceManager
import app.event.MessageEvent
import app.today.circle.click.CalendarDateClickListener
import app.today.circle.click.ContextActionClickListener
import app.today.circle.click.DateChangeListener
import app.today.circle.click.TodayDetailsType0ClickListener
import app.today.circle.click.TodayDetailsType1ClickListener
import app.today.circle.click.TodayDetailsType2ClickListener
import app.today.circle.click.TodayDetailsType6ClickListener
import app.today.circle.click.TodayDetailsType7ClickListener
import app.today.circle.click.TodayRefreshListener
import app.today.circle.click.TodaySportClickListener
import h.a.a.a.a.healthdata.HealthPresenter
import h.a.a.a.a.healthdata.HealthView
import h.a.a.a.a.healthdata.HomePresenter
import h.a.a.a.a.healthdata.TodayDataItem
import app.util.AppLogger
import app.util.DateUtils
import app.util.PreferenceStore
import app.util.dayKey
import kotlinx.android.synthetic.main.fragment_today_circle.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TodayCircleFragment : BaseFragment(), HealthView {
    /**
     * Assigned only in initPresenter; every caller outside the event handler checks isInitialized
     * first, so loads requested before the presenter exists are skipped.
     */
    lateinit var mPresenter: HealthPresenter
    @JvmField var selectedDate: Date = Date()
    lateinit var currUser: UserInfo
    /**
     * Goals are copied from the user profile once in initView and serve as the denominators in
     * StepUpdater's ring fills.
     */
    var stepGoal: Int = 0
    var distanceGoal: Float = 0f
    var caloriesGoal: Float = 0f
    /**
     * Set only by showSport when a non-null sport arrives; a later null sport resets the circle
     * text but leaves this value in place.
     */
    var currSport: SportBean? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_today_circle
    }

    /**
     * Runs before any data arrives: it reads the goals, sets up the pull-to-refresh header and the
     * calendar, attaches one click listener per circle, then shows the battery level and the
     * permission tip.
     */
    override fun initView() {
        currUser = UserDeviceManager.getInstance().userInfo
        stepGoal = currUser.stepGoal
        distanceGoal = currUser.distanceGoal
        caloriesGoal = currUser.caloriesGoal
        currUser.sleepGoal
        iv_share.setColorFilter(ContextCompat.getColor(OSportApplciation.context, R.color.toolbarIconColor))
        // Only the calendar icon text changes here if the presenter is not attached yet, because
        // setSelectedDate loads data only when mPresenter is initialized.
        setSelectedDate(selectedDate)
        srl_main.setPrimaryColorsId(R.color.colorPrimary)
        srl_main.setEnableLoadMore(false)
        srl_main.setOnRefreshListener(TodayRefreshListener(this))
        // The label is wrapped in single quotes so SimpleDateFormat prints it literally and treats
        // only dd-MM HH:mm as pattern letters.
        val format =
            "'" + OSportApplciation.context.resources.getString(R.string.refresh_last_update) + "' dd-MM HH:mm"

        srl_header_today.setTimeFormat(
            SimpleDateFormat(
                format, Locale.getDefault()
            )
        )
        //显示日历日
        dsv_day.setIconListeren(CalendarDateClickListener(this))
        dsv_day.setListener(DateChangeListener(this))
        iv_share.setOnClickListener(ContextActionClickListener(this))
        // The numbers in the listener names line up with showSwitchState's codes where both exist:
        // 1 is heart and 2 is sleep.
        pc_step.setOnClickListener(TodayDetailsType0ClickListener(this))
        pc_distance.setOnClickListener(TodayDetailsType6ClickListener(this))
        pc_calories.setOnClickListener(TodayDetailsType7ClickListener(this))
        pc_heart.setOnClickListener(TodayDetailsType1ClickListener(this))
        pc_sleep.setOnClickListener(TodayDetailsType2ClickListener(this))
        pc_sport.setOnClickListener(TodaySportClickListener(this))
        updateBattery()
        checkPermissions()
    }
    override fun initPresenter() {
        val homePresenter = HomePresenter()
        mPresenter = homePresenter
        // The presenter needs this view attached before it can call back the show methods;
        // onDetach undoes this.
        homePresenter.attachView(this)
    }
    /**
     * Reloads each time the fragment becomes visible. The selected date is copied into the shared
     * camera holder before the load, and the connection icon and battery are refreshed with it.
     */
    override fun onBecomeVisible() {
        if (::mPresenter.isInitialized) {
            setConnectState(AppCameraHolder.getCamera().isConnected)
            AppCameraHolder.getCamera().date = selectedDate
            mPresenter.loadTodayData(selectedDate)
            updateBattery()
        }
    }
    /**
     * 检测系统权限问题
     * 检测应用是否添加到白名单问题
     * 检测是否开启通知使用权
     * 检测蓝牙开关状态
     */
    fun checkPermissions () {
        AppLogger.log("permissionStateTip: 检测权限")
        //Android6.0以上的权限问题检测，需要动态申请权限(蓝牙方面)
        val permissionItems = BlePermissions.permissions.toCollection(ArrayList())

        //android 9.0需要前台服务权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissionItems.add(Manifest.permission.FOREGROUND_SERVICE)
        }

        //Android8.0以上的通话权限检测(手机方面)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissionItems.add(Manifest.permission.ANSWER_PHONE_CALLS)
        }

        //检测权限
        var permissionOpen = true
        // A single denied permission is enough to mark the whole set as not granted; the loop
        // still checks the rest, but the result stays false.
        for (permissionItem in permissionItems) {
            if (ContextCompat.checkSelfPermission(attachedContext, permissionItem) == PackageManager.PERMISSION_DENIED) {
                permissionOpen = false
            }
        }
        //检测应用是否添加到白名单问题(电池优化方面)) 放行aosp 8.0才检测，否则放行
        var hasInWhiteList = true
        // Below Android 8.0 the battery whitelist check is skipped and counts as passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val packageName = attachedContext.packageName
            val pm = attachedContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            hasInWhiteList = pm.isIgnoringBatteryOptimizations(packageName)
        }
        //检测是否开启通知权限
        val enabledNotificationListeners = Settings.Secure.getString(attachedContext.contentResolver, "enabled_notification_listeners")
        val serviceClass = AppConfig.notificationServiceClass
        var hasEnabledNotificationListeners = false
        if (enabledNotificationListeners != null) {
            hasEnabledNotificationListeners = enabledNotificationListeners.contains(serviceClass)
        }
        //蓝牙开关状态
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val hasBluetooth: Boolean
        // A null adapter, meaning the device has no Bluetooth, counts the same as Bluetooth
        // switched off.
        hasBluetooth = mBluetoothAdapter?.isEnabled ?: false

        // The tip is hidden only when all four checks pass; any single failure makes it blink.
        if (hasBluetooth && permissionOpen && hasInWhiteList && hasEnabledNotificationListeners) {
            showPermissionTip(false)
        } else {
            showPermissionTip(true)
        }
    }

    /**
     * A null battery value leaves the label and icon as they were. Otherwise the percentage picks
     * an icon in steps of 20: 45 uses battery_40, 99 uses battery_80, 100 or more uses
     * battery_100, and anything under 20, including negative values, uses battery_0.
     */
    fun updateBattery() {
        val battery = UserDeviceManager.getInstance().deviceInfo.battery
        if (battery != null) {
            tv_battery.text =
                "$battery %"
            val pic: Drawable?
            pic = if (battery < 20) {
                ContextCompat.getDrawable(OSportApplciation.context, R.mipmap.battery_0)
            } else if (battery < 40) {
                ContextCompat.getDrawable(OSportApplciation.context, R.mipmap.battery_20)
            } else if (battery < 60) {
                ContextCompat.getDrawable(OSportApplciation.context, R.mipmap.battery_40)
            } else if (battery < 80) {
                ContextCompat.getDrawable(OSportApplciation.context, R.mipmap.battery_60)
            } else if (battery < 100) {
                ContextCompat.getDrawable(OSportApplciation.context, R.mipmap.battery_80)
            } else {
                ContextCompat.getDrawable(OSportApplciation.context, R.mipmap.battery_100)
            }
            // The icon is tinted with the toolbar icon color so it matches the share icon tinted
            // in initView.
            pic!!.setTint(ContextCompat.getColor(OSportApplciation.context, R.color.toolbarIconColor))
            tv_battery
                .setCompoundDrawablesWithIntrinsicBounds(null, null, pic, null)
        }
    }

    /**
     * 设置连接状态 在初次进入，以及接受蓝牙广播时调用
     *
     * @param connect 连接状态
     */
    @SuppressLint("SetTextI18n",  "ApplySharedPref")
    fun setConnectState(connect: Boolean) {
        AppLogger.log("setConnectState  $connect")
        // The connect flag only matters for a bound device. An unbound device always shows the
        // not-connected text and the disconnected icon, and hides the battery. The safe calls let
        // the event handler call this while the views are absent.
        val deviceInfo = UserDeviceManager.getInstance().deviceInfo
        if (deviceInfo.isBind) {
            tv_conn?.text = deviceInfo.bleName

            tv_battery?.visibility = View.VISIBLE

            if (connect) {
                iv_conn?.setImageResource(R.mipmap.today_connect)
            } else {
                iv_conn?.setImageResource(R.mipmap.today_disconnect)
            }
        } else {
            tv_conn?.text =
                OSportApplciation.context.resources.getString(R.string.device_state_not_conn)

            iv_conn?.setImageResource(R.mipmap.today_disconnect)

            tv_battery?.visibility = View.GONE
        }
    }


    /**
     * 设置运动展示界面
     * @param sport 运动数据
     */
    @SuppressLint("IntLogicalOperationsCanBeReplaced")
    override fun showSport(sport: SportBean?) {
        // A null sport shows zero distance and a zero duration.
        if (null == sport) {
            pc_sport.setCenterAndBottomStr("0.00","00:00")
        } else {
            var strCenter = ""

            //设置中心数据，有的是距离，有的是卡路里
            var centerValue = sport.distance
            // The center defaults to distance, with two decimals and a '.' separator whatever the
            // locale.
            val df = DecimalFormat("0.00")
            //保留两位小数
            val dfs = DecimalFormatSymbols()
            dfs.decimalSeparator = '.'
            df.decimalFormatSymbols = dfs
            strCenter = df.format(centerValue)  + ""

            // Models 6 through 16 replace the distance with calories in the same format. For
            // example, model 7 shows calories while model 2 shows distance.
            if (sport.model == 6 || sport.model == 7
                || sport.model == 8 || sport.model == 9
                || sport.model == 10 || sport.model == 11
                || sport.model == 12 || sport.model == 13
                || sport.model == 14 || sport.model == 15
                || sport.model == 16) {
                //显示卡路里
                centerValue = sport.calories
                val df = DecimalFormat("0.00")
                //保留两位小数
                val dfs = DecimalFormatSymbols()
                dfs.decimalSeparator = '.'
                df.decimalFormatSymbols = dfs
                strCenter = df.format(centerValue)  +""
            }


            //设置底部显示
            var time = sport.sportTime
            // sportTime is truncated to an Int before DateUtils formats it as the bottom duration
            // text.
            val bottomx = DateUtils.formatDuration(time.toInt())
            this.currSport = sport
            pc_sport.setCenterAndBottomStr(strCenter,bottomx)
            AppLogger.log("model  " + sport.model)//1 步行 2 跑步 3 室内跑步  4 徒步  6 骑行 7 游泳 8 羽毛球  9 棒球 10 篮球 11 足球 12 跳绳 13 乒乓球 14 排球 15 瑜伽
            // The icon chain covers models 1 to 15, and model 5 shares the running icon with 2.
            // Any other model, 16 included, keeps the previous icon and color and is only logged,
            // even though model 16 still gets the calorie center.
            if (sport.model == 1) {
                val color = attachedContext.resources.getColor(R.color.colorSportWalk)
                pc_sport
                    .setIconAndColor(R.mipmap.sport_walking,color)
            } else if (sport.model == 2 || sport.model == 5) {
                val color = attachedContext.resources.getColor(R.color.colorSportRun)
                pc_sport
                    .setIconAndColor(R.mipmap.sport_running,color)
            } else if ( sport.model == 3) {
                val color = attachedContext.resources.getColor(R.color.colorSportRunInDoor)
                pc_sport
                    .setIconAndColor(R.mipmap.sport_runindoor,color)
            } else if (sport.model == 4) {
                val color = attachedContext.resources.getColor(R.color.colorSportHiking)
                pc_sport
                    .setIconAndColor(R.mipmap.sport_hiking,color)
            } else if (sport.model == 6) {
                val color = attachedContext.resources.getColor(R.color.colorSportCyc)
                pc_sport
                    .setIconAndColor(R.mipmap.sport_cycling,color)
            } else if (sport.model == 7) {
                val color = attachedContext.resources.getColor(R.color.colorSportSwim)
                pc_sport
                    .setIconAndColor(R.mipmap.sport_swimming,color)
            }else if (sport.model == 8) {
                val color = attachedContext.resources.getColor(R.color.colorSportWalk)
                pc_sport
                    .setIconAndColor(R.mipmap.sport_badminton_small,color)
            }else if (sport.model == 9) {
                val color = attachedContext.resources.getColor(R.color.colorSportHiking)
                pc_sport
                    .setIconAndColor(R.mipmap.sport_baseball_small,color)
            }else if (sport.model == 10) {
                val color = attachedContext.resources.getColor(R.color.colorSportRunInDoor)
                pc_sport
                    .setIconAndColor(R.mipmap.sport_basketball_small,color)
            }else if (sport.model == 11) {
                val color = attachedContext.resources.getColor(R.color.colorSportHiking)
                pc_sport
                    .setIconAndColor(R.mipmap.sport_football_small,color)
            }else if (sport.model == 12) {
                val color = attachedContext.resources.getColor(R.color.colorSportWalk)
                pc_sport
                    .setIconAndColor(R.mipmap.sport_skipping_small,color)
            }else if (sport.model == 13) {
                val color = attachedContext.resources.getColor(R.color.colorSportSwim)
                pc_sport
                    .setIconAndColor(R.mipmap.sport_tabletennis_small,color)
            }else if (sport.model == 14) {
                val color = attachedContext.resources.getColor(R.color.colorSportWalk)
                pc_sport
                    .setIconAndColor(R.mipmap.sport_volleyball_small,color)
            }else if (sport.model == 15) {
                val color = attachedContext.resources.getColor(R.color.colorSportSwim)
                pc_sport
                    .setIconAndColor(R.mipmap.sport_yoga_small,color)
            }else {
                AppLogger.log("未知运动  " + sport.model)
            }
        }
    }

    /**
     * 权限提示按钮闪烁显示，
     *
     * @param isShow 是否闪烁显示
     */
    fun showPermissionTip(isShow: Boolean) {
        // When shown, the icon fades from fully opaque to transparent over 800 ms, reverses and
        // repeats forever, so it blinks once every 1.6 s. When hidden, an empty cancelled
        // AnimationSet takes the place of the blink.
        val animation = if (isShow) {
            //闪烁动画
            val alphaAnimation = AlphaAnimation(1f, 0f)
            alphaAnimation.duration = 800
            alphaAnimation.interpolator=LinearInterpolator()
            alphaAnimation.repeatCount = Animation.INFINITE
            alphaAnimation.repeatMode = Animation.REVERSE
            alphaAnimation
        } else {
            //静止动画
            val alphaAnimation = AnimationSet(true)
            alphaAnimation.cancel()
            alphaAnimation.reset()
            alphaAnimation
        }
        img_today_permission.setAnimation(animation)
        if (isShow) {
            img_today_permission.visibility = View.VISIBLE
            // The listener is set again on each call that shows the tip and opens the diagnostics
            // screen.
            img_today_permission.setOnClickListener {
                openActivity(DiagnosticsActivity::class.java)
            }
        } else {
            img_today_permission.visibility = View.GONE
        }
    }

    override fun loadData() {}
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread, and only while registered between onStart and onStop, so
     * events sent while the fragment is stopped are never seen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        if ("BLUETOOTH_MESSAGE" == event.messageType) {
            // BLUETOOTH_MESSAGE events must carry a String, or this cast throws. The when below
            // ignores any string it does not list.
            val message = event.message as String
            when (message) {
                "CONNECTION_SUCCESS" -> {
                    AppLogger.log("连接成功  " + UserDeviceManager.getInstance().deviceInfo + " ")
                    setConnectState(true)

                    // This starts the refresh layout's refresh, which calls the
                    // TodayRefreshListener set in initView.
                    srl_main?.autoRefresh()

                }
                "CONNECTION_FAILED" -> {
                    setConnectState(false)
                }
                "CONNECTIONNTING" -> {
                    // "Connecting" changes only the icon and text. The battery visibility stays as
                    // the last setConnectState left it.
                    iv_conn.setImageResource(R.mipmap.today_disconnect)
                    tv_conn.text =
                        OSportApplciation.context.resources.getString(R.string.device_state_connecting)
                }
                "CONNECTION_FAILED_RECONNECT" -> {
                    setConnectState(false)
                }
            }
        }
        //更新电量
        if ("UPDATE_TYPE_BATTERY" == event.messageType) {
            updateBattery()
        }
        if ("UPDATE_TYPE_STEP" == event.messageType) {
            // Step events carry the Date the data belongs to. Steps are reloaded only when that
            // date is on the same day as the selected date.
            val date = event.message as Date
            if (isSameDay(date)) {
                AppLogger.log("接收  数据存储")
                mPresenter.loadStepData(selectedDate)
            } else {
                AppLogger.log("不是 数据存储")
            }
        } else if ("UPDATE_TYPE_HR" == event.messageType) {
            // The other measurement events carry no date. They reload only while the selected date
            // is today, so browsing an earlier day is not disturbed by live readings.
            if (isSameDay(Date())) {
                //更新心率
                AppLogger.log("刷新心率")
                mPresenter.loadHeartRateData(selectedDate)
            } else {
                AppLogger.log("不是实时数据存储")
            }
        } else if ("UPDATE_TYPE_TEMP" == event.messageType) {
            if (isSameDay(Date())) {
                //更新体温
                AppLogger.log("刷新體溫")
                mPresenter.loadTempData(selectedDate)
            } else {
                AppLogger.log("不是实时数据存储")
            }
        } else if ("UPDATE_TYPE_BP" == event.messageType) {
            if (isSameDay(Date())) {
                //更新血压
                AppLogger.log("刷新血压")
                mPresenter.loadBloodPressureData(selectedDate)
            } else {
                AppLogger.log("不是实时数据存储")
            }
        } else if ("UPDATE_TYPE_BO" == event.messageType) {
            if (isSameDay(Date())) {
                //更新血氧
                AppLogger.log("刷新血氧")
                mPresenter.loadBloodOxygenData(selectedDate)
            } else {
                AppLogger.log("不是实时数据存储")
            }
        } else if ("authorize_complete" == event.messageType
            || "bluetooth_enabled_change" == event.messageType) {
            // Finishing authorization or toggling Bluetooth can change the result of the four
            // checks, so the tip is recomputed.
            checkPermissions()

        }
    }

    override fun onResume() {
        super.onResume()

        // When connected, only the battery is refreshed. A bound but disconnected device instead
        // starts a pull-to-refresh, while an unbound one does nothing more.
        setConnectState(AppCameraHolder.getCamera().isConnected)

        if (AppCameraHolder.getCamera().isConnected) {
            updateBattery()
        } else {
            if (UserDeviceManager.getInstance().deviceInfo.isBind) {
                srl_main?.autoRefresh()
            }
        }
    }

    override fun showStep(bean: StepBean?) {
        if (bean != null) {
            // A null bean is ignored. If the fragment has no activity, activity is null and the
            // update is dropped.
            activity?.runOnUiThread(StepUpdater(bean, this))
        }
    }



    override fun showTemperature(bean: TempBean, minTemp: Float, maxTemp: Float) {
        AppLogger.log("showTemp $bean")
        // A temperature reading reveals a circle that showSwitchState hid with GONE.
        if (pc_temp != null && pc_temp.visibility == View.GONE) {
            pc_temp?.visibility = View.VISIBLE
        }
        var temp = bean.temp

        if (PreferenceStore.instance.getInt("CURR_UNIT_TEMP", 0) == 1) {
            // CURR_UNIT_TEMP of 1 selects Fahrenheit: 36.5 °C becomes 1.8 × 36.5 + 32 = 97.7 °F.
            temp = 1.8f * temp + 32
            pc_temp?.let {
                val df = DecimalFormat("0.0")
                //保留1位小数
                val dfs = DecimalFormatSymbols()
                dfs.decimalSeparator = '.'
                df.decimalFormatSymbols = dfs
                //先转字符串
                var tempString: Float?
                tempString = try{
                // The value is rounded to one decimal as text and then parsed back to a Float. If
                // parsing fails, the unrounded value is used instead.
                df.format(temp).toFloat()
            } catch ( e:Exception)  {
                AppLogger.log("数字格式化异常 $e")
                temp
            }
                it.setCenterAndBottomStr(tempString.toString(),OSportApplciation.context.resources.getString(R.string.temp_fahrenheit_unit))
            }
        } else {
            pc_temp?.let {
                val df = DecimalFormat("0.0")
                //保留1位小数
                val dfs = DecimalFormatSymbols()
                dfs.decimalSeparator = '.'
                df.decimalFormatSymbols = dfs
                //先转字符串
                var tempString: Float?
                tempString = try{
                    // Same rounding as the Fahrenheit branch, with the Celsius unit label.
                    df.format(temp).toFloat()
                } catch ( e:Exception)  {
                    AppLogger.log("数字格式化异常 $e")
                    temp
                }
                it.setCenterAndBottomStr(tempString.toString(),OSportApplciation.context.resources.getString(R.string.temp_unit))
            }
        }


        // This passes the value in the display unit, after any Fahrenheit conversion, rounded or
        // not.
        pc_temp?.setCenterFloat(temp)

        // The color bands use the Celsius bean value whatever the display unit: below 35 is light
        // blue, 35 up to 37.1 is green, and 37.1 or above is red.
        if (bean.temp < 35) {
            pc_temp
                ?.setDefaultColor(ContextCompat.getColor(OSportApplciation.context,R.color.colorLblue))
        } else if (bean.temp >= 35 && bean.temp < 37.1) {
            pc_temp
                ?.setDefaultColor(ContextCompat.getColor(OSportApplciation.context,R.color.distance_deep_green))
        } else {
            pc_temp
                ?.setDefaultColor(ContextCompat.getColor(OSportApplciation.context,R.color.colorBred))
        }
    }

    /**
     * The center shows "systolic/diastolic". The diastolic value sets the start color and the
     * systolic value sets the end color, using the same bands: under 10 gray, 10–29 violet, 30–39
     * blue, 40–69 green, 70–89 yellow, 90 and up red. For 120/80, the start is yellow and the end
     * is red.
     */
    override fun showBloodPressure(curr: BPBean, progress: Int, max: Int) {
        AppLogger.log("圆形视图 showBP")
        pc_bp.setCenterStr("${curr.sbp}/${curr.dbp}")
        val dbp_color: Int
        if (curr.dbp < 10) {
            dbp_color = R.color.colorLgray
        } else if (10 <= curr.dbp && curr.dbp <= 29) {
            dbp_color = R.color.colorViolet
        } else if (30 <= curr.dbp && curr.dbp <= 39) {
            dbp_color = R.color.colorQblue
        } else if (40 <= curr.dbp && curr.dbp <= 69) {
            dbp_color = R.color.colorQgreen
        } else if (70 <= curr.dbp && curr.dbp <= 89) {
            dbp_color = R.color.colorLyellow
        } else if (curr.dbp >= 90) {
            dbp_color = R.color.colorBred
        } else {
            dbp_color = R.color.colorViolet
        }
        val sbp_color:Int
        if (curr.sbp < 10) {
            sbp_color = R.color.colorLgray
        } else if (10 <= curr.sbp && curr.sbp <= 29) {
            sbp_color = R.color.colorViolet
        } else if (30 <= curr.sbp && curr.sbp <= 39) {
            sbp_color = R.color.colorQblue
        } else if (40 <= curr.sbp && curr.sbp <= 69) {
            sbp_color = R.color.colorQgreen
        } else if (70 <= curr.sbp && curr.sbp <= 89) {
            // A systolic value of exactly 90 misses the > 90 test and reaches the else branch,
            // which is also red, so the bands match the diastolic ones.
            sbp_color = R.color.colorLyellow
        } else if (curr.sbp > 90) {
            sbp_color = R.color.colorBred
        } else {
            sbp_color = R.color.colorBred
        }
        pc_bp.setStartColor(ContextCompat.getColor(OSportApplciation.context,dbp_color))
        pc_bp.setEndColor(ContextCompat.getColor(OSportApplciation.context,sbp_color))
    }

    override fun showProgress(integer: Int?) {
        // The sleep circle is made visible even when the value is null, while the number is
        // updated only for a non-null value.
        pc_sleep.visibility = View.VISIBLE
        if (integer != null) {
            activity?.runOnUiThread(SleepUpdater(integer, this))
        }
    }

    /**
     * The type codes map to circles: 1 heart, 2 sleep, 5 temperature, 8 blood pressure, 9 blood
     * oxygen. Any other code is logged and ignored. When switched off, heart and sleep become
     * INVISIBLE and keep their place in the layout, while the others become GONE.
     */
    override fun showSwitchState(type: Int, state: Boolean) {
        val view = when (type) {
            1 -> pc_heart
            2 -> pc_sleep
            5 -> pc_temp
            8 -> pc_bp
            9 -> pc_bo
            else -> {
                AppLogger.log("未知item")
                return
            }
        }
        if (state) {
            view.visibility = View.VISIBLE
        } else {
            if (type != 1 && type != 2) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.INVISIBLE
            }
        }
    }

    override fun showHeartRate(bean: HeartRateBean?, progress: Int, max: Int) {
        // Only a heart circle hidden as INVISIBLE by showSwitchState is revealed here; a GONE one
        // stays hidden.
        if (pc_heart != null && pc_heart.visibility == View.INVISIBLE) {
            pc_heart?.visibility = View.VISIBLE
        }
        // A null bean leaves the last heart rate shown, and so does a missing activity.
        bean?.let { activity?.runOnUiThread(
            HeartRateUpdater(
                it, this
            )
        ) }
    }

    override fun showBloodOxygen(bean: BOBean, progress: Int, max: Int) {
        AppLogger.log("圆形视图 showBO")
        // Color bands: 34 or below is red, 35 to 70 is yellow, above 70 is green, so 97% shows
        // green.
        pc_bo?.setCenterStr("${bean.bloodOxygen}%")
        if (bean.bloodOxygen <= 34) {
            pc_bo
                ?.setDefaultColor(ContextCompat.getColor(OSportApplciation.context,R.color.colorBred))
        } else if (35 <= bean.bloodOxygen && bean.bloodOxygen <= 70) {
            pc_bo
                ?.setDefaultColor(ContextCompat.getColor(OSportApplciation.context,R.color.colorLyellow))
        } else {
            pc_bo
                ?.setDefaultColor(ContextCompat.getColor(OSportApplciation.context,R.color.distance_deep_green))
        }
    }

    override fun showEcg(bean: ECGBean) {}
    /**
     * 设定选中的日期，并加载数据
     *
     * @param date 日期
     */
    fun setSelectedDate(date: Date) {
        // The calendar icon shows the day of the month. The presenter reload happens only once it
        // is attached.
        selectedDate = date
        dsv_day.setIconText(DateUtils.getDayOfMonth(date).toString())
        AppLogger.log("时间改变 切换数据源")
        if (::mPresenter.isInitialized) {
            mPresenter.loadTodayData(selectedDate)
        }
    }

    override fun showTodayData(list: List<TodayDataItem>) {

    }

    /**
     * 判断日期是否与选中日期为相同日期
     *
     * @param date 日期
     * @return 是否是相同的日期
     */
    fun isSameDay(date: Date): Boolean {
        // Compares day keys, so two different times on the same calendar day count as the same
        // day.
        return date.dayKey() == selectedDate.dayKey()
    }

    @SuppressLint("LongLogTag")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.log("回调到fragment")
        // Request 1 with result 2 is the only pair handled. The result must hold SELECT_DATE as
        // yyyy-MM-dd. A null intent makes the !! throw, and an unparseable date leaves the
        // selection unchanged.
        if (1 == requestCode && 2 == resultCode) {
            val date = data!!.getStringExtra("SELECT_DATE")
            val d = DateUtils.parseDate(date, "yyyy-MM-dd")
            if (d != null) {
                setSelectedDate(d)
            }
            AppLogger.log("接收到选择值 "+ date)
        }
    }

    /**
     * Detaches the presenter only if initPresenter ran, pairing with attachView there.
     */
    override fun onDetach() {
        super.onDetach()
        if (::mPresenter.isInitialized) {
            mPresenter.detachView()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration spans onStart to onStop, which bounds when onGetEvent can fire.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
    }

    companion object {
        const val NONE = 0
    }
}
