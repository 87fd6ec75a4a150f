/*
 * Hosts the main screen: a view pager of fragment pages driven by a bottom navigation bar, whose
 * page list and menu depend on the saved today-card type and the bound device type. At startup
 * initData builds the pages, activates remote config to choose between an app-status fetch and a
 * shield check, and may show a privacy-policy dialog. checkRequiredPermissions asks for Bluetooth,
 * battery and notification settings and for runtime permissions. An EventBus subscriber,
 * registered in initView and unregistered in onDestroy, reacts to firmware, layout, Bluetooth and
 * app-update messages by showing dialogs, swapping the first page or reinflating the menu.
 * Lifecycle callbacks keep the visibility flags, the sync-progress listener and the saved location
 * current.
 */
package com.dradanor.orunningplus.function.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.FirmVersionBean
import com.dradanor.orunningplus.function.main.clockface.ClockFaceFragment
import com.dradanor.orunningplus.function.main.health.HealthFragment
import com.dradanor.orunningplus.function.main.remind.RemindFragment
import com.dradanor.orunningplus.function.main.settings.SettingsFragment
import com.dradanor.orunningplus.function.main.startSport.StartSportFragment
import com.dradanor.orunningplus.function.main.today.SportFragment
import com.dradanor.orunningplus.function.main.today.TodayFragment
import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment
import com.dradanor.orunningplus.view.CommonDialog
import app.ui.dialog.BottomNavListener
import app.ui.dialog.DialogRefListener
import app.ui.dialog.FirmwareUpdateDialogListener
import app.ui.dialog.LogoutDialogListener
import app.ui.dialog.PrivacyCheckListener
import app.ui.dialog.PrivacyDialogListener
import app.ui.dialog.RunningSettingListener
import app.event.MessageEvent
import app.util.AppLogger
import app.util.DateUtils
import app.util.DeviceUtils
import app.util.PreferenceStore
import app.util.ResUtils
import app.device.sync.AppCameraHolder
import app.device.sync.UserDeviceManager
import app.ble.uuid.BlePermissions as AppPermissions
import state.holder.SessionHolder
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Date

@Suppress("DEPRECATION")
class MainActivity : BaseActivity() {

    /**
     * Set in onPause and cleared in onRestart; while it is true, checkRequiredPermissions skips
     * the notification-settings dialog.
     */
    private var wasPaused = false
    /**
     * True only when IS_FIRST had not yet been written; initData reads it and then writes false,
     * and the battery-optimization result uses it to show the stability dialog on that first run
     * only.
     */
    private var isFirstRun = false
    /**
     * Holds only the last firmware-update dialog; onGetEvent checks isShowing on it so that a
     * second firmware dialog is not stacked over an open one.
     */
    @JvmField var currentDialog: CommonDialog? = null
    /**
     * Time in milliseconds of the last back press that showed the quit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    private var lastPressTime: Long = 0
    /**
     * True between onStart and onStop; firmware dialogs are shown only while the activity is
     * started.
     */
    private var isRunning = false
    private var mLocationManager: LocationManager? = null

    /**
     * Ordered page list read by ViewPagerAdapter; page positions follow the order of the add calls
     * in initData, with the today card first for TODAY_TYPE 0 to 2 and settings last.
     */
    private var fragments: MutableList<Fragment> = ArrayList<Fragment>()

    // Fragment cached:
    private val todayFragment: TodayFragment = TodayFragment()
    private val todayCircleFragment: TodayCircleFragment = TodayCircleFragment()
    @JvmField val sessionFragment: SportFragment = SportFragment()
    @JvmField val indoorRunningFragment: StartSportFragment = StartSportFragment()
    @JvmField val clockFaceFragment: ClockFaceFragment = ClockFaceFragment()
    @JvmField val notificationFragment: RemindFragment = RemindFragment()
    @JvmField val settingsFragment: SettingsFragment = SettingsFragment()
    @JvmField val healthFragment: HealthFragment = HealthFragment()
    /**
     * Installed into SessionHolder in onResume and removed in onPause, so sync progress is logged
     * only while this screen is in front.
     */
    private val synchProgressListener = SyncProgressListener()
    /**
     * An empty string means no provider has been chosen; once it is set to the network provider,
     * it keeps that value across later resumes.
     */
    private var mLocationProvider: String = ""

    override fun getLayoutId(): Int {
         return R.layout.activity_main
     }
 
     override fun initListeners() {
         
     }

    /**
     * Pairs with unregisterEventBus in onDestroy, so onGetEvent receives messages for the whole
     * life of the activity.
     */
    override fun initView() {
        registerEventBus(this)
    }

    override fun checkRequiredPermissions() {
        if (!isBluetoothEnabled()) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBtIntent, bluetoothRequestCode)
        }
        if (!isIgnoringBatteryOptimizations()) {
            val title = OSportApplciation.getContext().resources.getString(R.string.stability_battery_title)
            val message = OSportApplciation.getContext().resources.getString(R.string.stability_battery_message)
            val d = createCommonDialog(
                this@MainActivity, title,
                message
            ).setSingle(true)
            // The ObjectRef wraps the dialog so that DialogRefListener can reach the dialog it is
            // attached to.
            d.setOnClickBottomListener(DialogRefListener(this@MainActivity, Ref.ObjectRef<Any>().apply { element = d }))
            d.show()
        }
        /*检查APP是否关闭通知权限*/
        val isNotification = isNotificationEnabled()
        AppLogger.info("checkNotification $isNotification  $wasPaused ")
        // Skipped once the activity has been paused and not yet restarted, and also while it is
        // finishing.
        if (!isNotification && !wasPaused && !isFinishing) {
            showNotificationDialog()
        }

        /*权限管理*/
        val permissionList = mutableListOf(*AppPermissions.permissions)
        val current = Build.VERSION.SDK_INT
        if (current >= Build.VERSION_CODES.P) {
            permissionList.add(Manifest.permission.FOREGROUND_SERVICE)
        }
        if (current >= Build.VERSION_CODES.O) {
            permissionList.add(Manifest.permission.ANSWER_PHONE_CALLS)
        }
        requestPermissions(permissionList.toTypedArray())
    }


    override fun requestPermissions(permissions: Array<String>) {
        // requestEach emits one result per permission name, so the consumer runs once for each
        // entry; errors from the stream go to PermissionErrorHandler.
        RxPermissions(this).requestEach(*permissions).subscribe(Consumer { permission ->
            if (permission?.granted!!) {
                // A granted call-log permission makes the BLE service, if present, run its SMS and
                // call permission check.
                if (Manifest.permission.READ_CALL_LOG == permission.name) {
                    (application as OSportApplciation).bleService?.checkSmsAndCallPermissions()

                }
                AppLogger.info("用户已经同意该权限  " + permission.name)
            } else if (permission.shouldShowRequestPermissionRationale) {
                AppLogger.info("用户拒绝了该权限，没有选中『不再询问』  " + permission.name)
            } else {
                AppLogger.info("用户拒绝了该权限，并且选中『不再询问』" + permission.name)
            }

            // The end of the batch is detected by the result whose name equals the last requested
            // permission.
            if (permissions[permissions.size - 1] == permission.name) {
                AppLogger.info("申请权限结束")
            }
        }, PermissionErrorHandler)
    }

    override fun initData() {
        // Reading with a default of true and then writing false makes isFirstRun true only on the
        // very first launch.
        isFirstRun = PreferenceStore.getBoolean("IS_FIRST", true)
        PreferenceStore.writeValue("IS_FIRST", false)
        checkUserDevice(this)


        /*初始化页面*/
        val deviceType = UserDeviceManager.instance.getDeviceInfo().deviceType
        // The list is cleared so that a repeated initData rebuilds the pages instead of appending
        // to the old ones.
        if (!fragments.isEmpty()) {
            fragments.clear()
        }
        /*今日 首页卡片*/
        val type = PreferenceStore.getInt("TODAY_TYPE", 0)
        // TODAY_TYPE 0 and 2 both pick the linear card and 1 picks the circle card; any other
        // value adds no today page.
        if (type == 0) {
            fragments.add(todayFragment)
        } else if (type == 1) {
            fragments.add(todayCircleFragment)
        } else if (type == 2) {
            fragments.add(todayFragment)
        }

        when {
            // With no bound device, updateBottomMenu is not called and only session and
            // notification pages sit between the today card and settings.
            deviceType.isNullOrEmpty() -> {
                fragments.add(sessionFragment)
                fragments.add(notificationFragment)

            }
          else ->
          when (deviceType) {
            "DEVICE_FUNDO" -> {
                // For example, DEVICE_FUNDO with TODAY_TYPE 0 gives today, session, notification
                // and settings, which is four pages.
                fragments.add(sessionFragment)
                fragments.add(notificationFragment)
                updateBottomMenu(R.menu.menu_main_fundo)
            }
            "DEVICE_OPLAYER" -> {
                // The silvercrestwatch package gets the FUNDO page set and menu for this device
                // type; other packages put the indoor running page before session.
                if (DeviceUtils.getPackageName(OSportApplciation.getContext()) == "com.dradanor.silvercrestwatch") {
                    fragments.add(sessionFragment)
                    fragments.add(notificationFragment)
                    updateBottomMenu(R.menu.menu_main_fundo)
                } else {
                    fragments.add(indoorRunningFragment)
                    fragments.add(sessionFragment)
                    if (fragments.contains(clockFaceFragment)) {
                        fragments.remove(clockFaceFragment)
                    }
                    fragments.add(notificationFragment)
                    updateBottomMenu(R.menu.menu_main_oplayer)
                }
            }
            "DEVICE_FITCLOUD" -> {
                fragments.add(sessionFragment)
                // For example, with TODAY_TYPE 1 this yields circle, session, clock face,
                // notification and settings, which is five pages.
                fragments.add(clockFaceFragment)
                fragments.add(notificationFragment)
                updateBottomMenu(R.menu.menu_main_fitcloud)
            }
            "DEVICE_CRP" -> {
                fragments.add(sessionFragment)
                fragments.add(clockFaceFragment)
                fragments.add(notificationFragment)
                updateBottomMenu(R.menu.menu_main_crp)
            }
            "DEVICE_UET" -> {
                // UET devices get only the notification page between the today card and settings.
                fragments.add(notificationFragment)
                updateBottomMenu(R.menu.menu_main_ute)
            }


        }

        }


        // Settings is always the last page, whatever branch ran above; a device type not listed
        // gets only the today card and settings.
        fragments.add(settingsFragment)
        nsv_main.adapter = ViewPagerAdapter(supportFragmentManager)
        // Keeping every page alive offscreen means that pages are not destroyed when the user
        // moves between tabs.
        nsv_main.offscreenPageLimit = fragments.size
        bnv_main.setOnNavigationItemSelectedListener(BottomNavListener(this))

        val firebaseRemoteConfig = OSportApplciation.getFirebaseRemoteConfig()
        // activate applies the most recently fetched remote values before they are read below.
        firebaseRemoteConfig.activate()
        val status = firebaseRemoteConfig.getString("fbrc_def")
       // The fetch branch runs whenever fbrc_def is anything other than exactly "0", and that
       // includes an empty value.
       if (status.isNullOrEmpty() or (status != "0")) {
            AppLogger.info("未获取到服务器数据 ")
            val pkg = DeviceUtils.getPackageName(OSportApplciation.getContext())
            // The URL is the appstatus_url value with the package name and ".xml" appended.
            val url: String = OSportApplciation.getFirebaseRemoteConfig().getString("appstatus_url")+pkg+".xml"
            // GlobalScope runs the fetch off the main thread and outside the activity lifecycle,
            // so destroying the activity does not cancel it.
            GlobalScope.launch {
              DeviceUtils.fetchAppStatus(url)
            }
        } else {

            val status1 = firebaseRemoteConfig.getString("fbrc_status")

            // fbrc_status is read only when fbrc_def equals "0"; a value of "0" there triggers the
            // shield check.
            if (status1 == "0") {
                AppLogger.info("firebase fbrc_status ==0")
                DeviceUtils.checkShieldStatus()
            } else {
                AppLogger.info("firebase fbrc_status !=0")
            }
        }

        /*最新的隐私政策是否同意*/
        val policyConfig = OSportApplciation.getFirebaseRemoteConfig()
        policyConfig.activate()
        // privacypolicy_version is parsed as a float and compared with PP_VERSION, whose default
        // is 0; a saved 1.0 against a remote 1.1 shows the dialog, and equal values do not.
        val policyVersion = policyConfig.getString("privacypolicy_version").toFloat()
        if (PreferenceStore.getFloat("PP_VERSION", 0f) < policyVersion) {
            val res = ResUtils.context().resources
            val privacyDialog = CommonDialog(this, false, true)
                .setTitle(res.getString(R.string.settings_privacy_policy)).
                setMessage(res.getString(R.string.pp_update))
                    .setNegtiveText(res.getString(R.string.details))
                    .setPositiveText(res.getString(R.string.ok))
            privacyDialog.setCheckBoxText(res.getString(R.string.welcome_privacy_policy_agree))
            // shared between the checkbox listener and the button listener
            val checkBoxCheck = Ref.BooleanRef()
            checkBoxCheck.element = false
            privacyDialog.setOnonCheckBoxListener(PrivacyCheckListener(checkBoxCheck, privacyDialog))
            privacyDialog.setOnClickBottomListener(PrivacyDialogListener(this,checkBoxCheck,policyVersion,privacyDialog))

            privacyDialog.show()
            privacyDialog.setPositiveTextColor(res.getColor(R.color.gray_date_text_color))
        }

       AppLogger.info("获取语言代码  ${DeviceUtils.localeTag}")
    }

    override fun onClick(v: View) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) { //GOOGLE FIT 返回码
            AppLogger.info("google fit requestCode $requestCode  resultCode $resultCode")
            /*一般返回 -1 为成功  */
            val isOpen = resultCode == Activity.RESULT_OK
            // The outcome is saved under GOOGLE_FIT_IS_OPEN and posted as an event, so subscribers
            // learn it without holding this activity.
            PreferenceStore.writeValue("GOOGLE_FIT_IS_OPEN", isOpen)
            if (isOpen) {
                EventBus.getDefault()
                    .post(MessageEvent("GOOGLEFIT_AUTHORIZE_SUCCESS"))
                AppLogger.info("google fit open success ")
            } else {
                EventBus.getDefault()
                    .post(MessageEvent("GOOGLEFIT_AUTHORIZE_FAILED"))
                val message: String = getString(R.string.google_fit_failed)
                showToast(message)
            }
        } else if (requestCode == batteryRequestCode) {
            // Both outcomes are only logged; the user's choice is not stored here.
            if (resultCode == Activity.RESULT_OK) {
                AppLogger.info("开启省电模式成功")
            } else {
                AppLogger.info("请用户开启忽略电池优化~")
            }

            // The stability-settings dialog follows the battery prompt only on the first launch,
            // as tracked by isFirstRun.
            if (isFirstRun) {
                val d = createCommonDialog(
                    this@MainActivity,
                    OSportApplciation.getContext().resources.getString(R.string.settings_stability),
                    OSportApplciation.getContext().resources.getString(R.string.stability_settings_message)
                )
                d.setOnClickBottomListener(RunningSettingListener(this@MainActivity, Ref.ObjectRef<Any>().apply { element = d }))
                d.show()
            }
        }

    }

    /**
     * menu is a menu resource id; bnv_main is looked up by id, so nothing happens if the layout
     * lacks it.
     */
    private fun updateBottomMenu(menu: Int) {
        if (findViewById<BottomNavigationView>(R.id.bnv_main) != null) {
            val bottomNaviView = findViewById<BottomNavigationView>(R.id.bnv_main)
            bottomNaviView.menu.clear() //先全删了
            val bottomNaviView1 = findViewById<BottomNavigationView>(R.id.bnv_main)
            bottomNaviView1.inflateMenu(menu) //再重新布局
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("ServiceCast")
    fun onGetEvent(e: MessageEvent){
        // Runs on the main thread, so the handlers can touch views and show dialogs directly.
        when(e.messageType){
            "FIRMWARE_NEW_VERSION_AVAILABLE" -> {
                val info = e.message as FirmVersionBean
                // Together with isRunning and isFinishing, this limits the firmware prompt to a
                // started, live activity with no firmware dialog already open.
                var isShow = currentDialog != null && currentDialog!!.isShowing
                if (!isFinishing && !isShow && isRunning ) {
                    val message = getString(R.string.firmware_find_new_version)
                    val d = createCommonDialog(
                        this@MainActivity,
                        getString(R.string.settings_firmware),
                        message
                    )
                        .setPositiveText(getString(R.string.start))
                    currentDialog = d
                    d.setOnClickBottomListener(FirmwareUpdateDialogListener(this@MainActivity, info))
                    d.show()
                }
            }
            "MAIN_CARD_CHAGE" -> {
                AppLogger.info("首页布局切换 刷新首页布局")
                // Calling onResume directly on page 0 makes the today card reload without
                // rebuilding the pager.
                fragments[0].onResume()
            }
            "MAIN_REFRESH_VIEW" -> {
                AppLogger.info("线性圆形改变")
                // Page 0 is replaced with a new instance; its different hashCode changes
                // getItemId, so the pager creates a new fragment instead of reusing the cached
                // one.
                fragments.removeAt(0)
                val todayType = PreferenceStore.getInt("TODAY_TYPE", 0)

               if (todayType == 1) {
                    fragments.add(0, TodayCircleFragment())
                } else if (todayType == 2) {
                    fragments.add(0, TodayFragment())
                } else if (todayType == 0) {
                    fragments.add(0, TodayFragment())
                }


                val pagerAdapter = nsv_main.adapter
                // Because getItemPosition returns POSITION_NONE, this refresh re-binds every page
                // and picks up the new page 0.
                pagerAdapter?.notifyDataSetChanged()
            }

            "UPDATE_ECG_MAIN_VIEW" ->{
                /*首页布局切换icon*/
                if (bnv_main.menu.size() == 3) {
                    // A menu that already has three items is left alone; return exits the whole
                    // handler.
                    return
                }
                updateBottomMenu(R.menu.menu_main_zh_nomal)
            }
            "BLUETOOTH_MESSAGE" ->{
                // A null message ends handling; otherwise the message is cast to String.
                val message = e.message?:return
                val msg = message as String
                AppLogger.info("首页 $msg")
                when(msg) {
                    "CONNECTION_SUCCESS" -> {
                        // With no saved device type nothing changes, and device types other than
                        // DEVICE_2503 and DEVICE_OPLAYER leave the menu as it is.
                        val deviceType = UserDeviceManager.instance.getDeviceInfo().deviceType?:return

                        when (deviceType) {
                            "DEVICE_2503" -> {
                                if (bnv_main.menu.size() == 3) {
                                    return
                                }
                                updateBottomMenu(R.menu.menu_main_mtk)
                            }
                            "DEVICE_OPLAYER" -> {

                                if (DeviceUtils.getPackageName(OSportApplciation.getContext()) == "com.dradanor.silvercrestwatch") {
                                    // Item counts tell which menu is already showing: 4 is taken
                                    // as the fundo menu and 5 as the oplayer menu, and in either
                                    // case the menu is not reinflated.
                                    if (bnv_main.menu.size() == 4) {
                                        return
                                    }
                                    updateBottomMenu(R.menu.menu_main_fundo)
                                } else {
                                    if (bnv_main.menu.size() == 5) {
                                        return
                                    }
                                    updateBottomMenu(R.menu.menu_main_oplayer)
                                }

                            }
                        }
                    }
                    "CONNECTION_FAILED_RESET" -> {
                        //此处判断不是屏蔽手机 弹窗
                        val d = createCommonDialog(
                            this, getString(R.string.shield_warning),
                            getString(R.string.rebind_error)
                        ).setSingle(true)
                        // Every button on this single-button warning just closes it.
                        d.setOnClickBottomListener(DialogDismissListener(d))
                        d.show()
                    }
                }
            }
            "found_app_update" ->{
               val res = OSportApplciation.getContext().resources
                val d = createCommonDialog(this, res.getString(R.string.app_newversion_title), res.getString(R.string.app_newversion_message)).setNegtive(res.getString(R.string.remind_later))
                    .setPositive(res.getString(R.string.install_update))
                d.setOnClickBottomListener(LogoutDialogListener(d))
                d.show()
            }
        }

    }




    override fun onPause() {
        super.onPause()
        wasPaused = true
        // Clearing the session listener while paused stops progress callbacks to a screen that is
        // not in front.
        SessionHolder.getInstance().session = null
    }

    override fun onResume() {
        super.onResume()
        SessionHolder.getInstance().session = synchProgressListener
            //获取Android内的所有可用的定位的逻辑方法（GPS与网络）
            mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var mProviderList: List<String> =
                mLocationManager!!.getProviders(true)
            // Only the network provider is considered; if it is unavailable and none was chosen
            // before, the field stays empty and no location is saved.
            if (mProviderList.contains(LocationManager.NETWORK_PROVIDER)) {
                mLocationProvider = LocationManager.NETWORK_PROVIDER //此处为网络定位
            }
            if (mLocationProvider.isEmpty()) {
                AppLogger.debug("gps locationProvider==null")
            } else {
                //判断权限是否打开
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // Reached only when both fine and coarse location are granted;
                    // getLastKnownLocation can return null when no fix is cached, and then nothing
                    // is saved.
                    var mLocation: Location? = mLocationManager?.getLastKnownLocation(mLocationProvider)
                    if (mLocation != null) {
                        AppLogger.info("监视地理位置变化  $mLocation")
                        //考虑到地理位置的变化,从新获取新的经纬度
                        var latitude = mLocation.latitude
                        var longitude = mLocation.longitude
                        //保存到系统中
                        val info = UserDeviceManager.instance.getUserInfo()
                        // The cached coordinates overwrite the user's stored latitude and
                        // longitude.
                        info.latitude = latitude
                        info.longitude = longitude
                        UserDeviceManager.instance.saveUserInfoOptionally(info,false)
                    }
                }
            }
        // With auto-check on, every resume requests a firmware check by event; otherwise the
        // holder is reset.
        if (AppCameraHolder.getInstance().isAutoCheckEnabled()){
            EventBus.getDefault().post(MessageEvent("FIRMWARE_CHECK_VERSION_AUTO"))
        }else{
            AppCameraHolder.getInstance().reset()
        }

        // Posts the update check when the stored date differs from today's date formatted as
        // yyyy-MM-dd, including when none is stored, so it runs at most once a day once that date
        // is recorded.
        if (!(PreferenceStore.getString("check_app_version_date","") == DateUtils.formatDate(Date(),"yyyy-MM-dd"))){
            EventBus.getDefault().post(MessageEvent("check_app_update"))
        }
        EventBus.getDefault().post(MessageEvent("authorize_complete"))
        AppLogger.debug("onResume()")
    }



    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }

    override fun onRestart() {
        super.onRestart()
        wasPaused = false
    }

    override fun onStart() {
        super.onStart()
        isRunning = true
    }

    override fun onStop() {
        super.onStop()
        isRunning = false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                val timeMillis = System.currentTimeMillis()
                // Two back presses within 2000 ms go to the home screen; for example, presses 1500
                // ms apart go home, while presses 2500 ms apart show the toast again.
                if (timeMillis - lastPressTime > 2000) {
                    showToast(R.string.quit_app)
                    lastPressTime = timeMillis
                } else {
                    // The home intent moves the task to the background rather than finishing this
                    // activity.
                    val i = Intent(Intent.ACTION_MAIN)
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    i.addCategory(Intent.CATEGORY_HOME)
                    startActivity(i)
                }
                // Returning true consumes the back key, so the default back handling does not run.
                true
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }


    /**
     * Pages are read straight from the fragments list, so changes to the list appear after
     * notifyDataSetChanged.
     */
    inner class ViewPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }


        override fun getItemId(position: Int): Long {
            // FragmentPagerAdapter tags cached fragments by item id, so deriving the id from the
            // fragment's hashCode gives a replaced fragment at the same position a new id.
            return fragments[position].hashCode().toLong()
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE marks every item as changed, so all pages are re-bound on each
            // notifyDataSetChanged.
            return PagerAdapter.POSITION_NONE
        }


    }
    /**
     * Returns the position of the page whose class simple name matches; with several matches the
     * last one wins, and with none the result is 0, the same as the first page.
     */
    fun getFragmentIndex(main: MainActivity, simpleName: String):Int {
        var index = 0
        for (fragment in main.fragments) {
            if (fragment.javaClass.simpleName == simpleName) {
                index = main.fragments.indexOf(fragment)
            }
        }
        return index
    }


}
