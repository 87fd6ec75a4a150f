/*
 * Builds the settings list from a presenter, then edits it in place as device state changes, by
 * swapping rows at fixed positions or inserting them at fixed offsets from the list end. EventBus
 * messages drive the refreshes for connection, battery, Google Fit, permission and firmware state;
 * the fragment registers for them in initView and unregisters in onDestroyView. Each time the
 * fragment becomes visible, it reruns the connection header, the battery and sync text, and the
 * per-device-type row set. checkPermissions folds runtime permissions, battery-optimisation
 * exemption, notification-listener access and Bluetooth state into one blinking warning icon.
 * postAction confirms a logout, disconnects first when connected, then runs the presenter's clean
 * callback and restarts at the welcome screen.
 */
package com.dradanor.orunningplus.function.main.settings

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.SettingItem
import com.dradanor.orunningplus.function.connect.ConnectActivity
import com.dradanor.orunningplus.function.diagnostics.DiagnosticsActivity
import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity
import com.dradanor.orunningplus.function.googleFit.GoogleFitActivity
import com.dradanor.orunningplus.function.main.clockface.ClockFaceActivity
import com.dradanor.orunningplus.function.web.WebViewActivity
import com.dradanor.orunningplus.function.welcome.WelcomeActivity
import com.dradanor.orunningplus.view.CommonDialog

import app.settings.menu.SettingsContract
import app.settings.menu.SettingsPresenter
import app.settings.menu.SettingsView
import app.setting.listener.DeviceResetListener
import app.setting.listener.DisconnectDialogListener
import app.setting.listener.FaqDialogListener
import app.reminder.SettingItemClickListener
import app.setting.listener.SwitchItemClickListener
import app.googlefit.history.GoogleFitHistory
import app.ble.uuid.ActivityStack
import app.ble.uuid.AppConfig
import app.ble.uuid.BlePermissions as PermissionConfig
import app.event.MessageEvent
import app.device.sync.AppCameraHolder
import app.device.sync.UserDeviceManager
import app.util.DeviceUtils
import app.util.PreferenceStore
import app.util.AppLogger as Logger
import app.util.ResUtils
import app.util.DateUtils

import kotlinx.android.synthetic.main.fragment_settings.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.Date
import java.util.Locale

/**
 * Settings
 *
 */
class SettingsFragment : BaseFragment(), SettingsView {

    /**
     * Created in initView; every show and refresh method below reads settingsAdapter.data, so none
     * of them may run before initView.
     */
    lateinit var settingsAdapter: SettingsAdapter

    /**
     * Holds the presenter's list; showCustomView finds the camera row's position here and then
     * uses it as an index into the adapter.
     */
    private var items: MutableList<SettingItem> = mutableListOf()

    /**
     * Attached in initView; onDetach checks isInitialized first, because reading an unassigned
     * lateinit property would throw.
     */
    lateinit var mPresenter: SettingsContract

    /**
     * Row that refreshBluetoothItem puts at position 2 while a device is bound; tapping it asks
     * for confirmation, and DisconnectDialogListener receives both this fragment and the dialog.
     */
    private val disconnectItem =
        SettingItem(R.mipmap.today_connect, (ResUtils.getString(R.string.settings_disconn)), false
        ){
            val commonDialog = createCommonDialog(attachedContext, getString(R.string.setting_disconnected), getString(R.string.disconnect_dialog_message))
            commonDialog.setOnClickBottomListener(DisconnectDialogListener(this, commonDialog))
            commonDialog.show()
        }

    /**
     * Row that refreshBluetoothItem puts at position 2 while no device is bound; a tap opens
     * ConnectActivity only when not already connected, and otherwise does nothing.
     */
    private val connectItem =
        SettingItem(R.mipmap.today_connect, (ResUtils.getString(R.string.settings_conn)), false
        ){
            if (!AppCameraHolder.getInstance().isConnected()){
                openActivity(ConnectActivity::class.java)
            }
        }

    /**
     * Inserted at the fixed position 4 by showDialItem; a tap opens the clock-face screen through
     * openActivityIfConnected.
     */
    private val dialItem =
        SettingItem(R.mipmap.today_clockface_selected, (ResUtils.getString(R.string.main_clock_face)), false
        ){
            openActivityIfConnected(ClockFaceActivity::class.java)
        }

    /**
     * Added by showResetItem; without a connection a tap only shows a toast, and with one it asks
     * for confirmation before DeviceResetListener acts.
     */
    private val resetItem =
        SettingItem(R.mipmap.settings_reset, (ResUtils.getString(R.string.settings_reset)), false
        ){
            if(!AppCameraHolder.getInstance().isConnected()){
                showToast(OSportApplciation.getInstance().resources.getString(R.string.device_state_not_conn))
            }else{
                val commonDialog = createCommonDialog(attachedContext, getString(R.string.settings_reset), getString(R.string.reset_dialog_message))
                commonDialog.setOnClickBottomListener(DeviceResetListener(commonDialog))
                commonDialog.show()
            }
        }

    /**
     * Added by showFirmwareItem five places from the list end; a tap opens the firmware screen
     * through openActivityIfConnected.
     */
    private val firmwareItem =
        SettingItem(R.mipmap.settings_firmware, ResUtils.getString(R.string.settings_firmware), false
        ){
            openActivityIfConnected(FirmwareUpdateActivity::class.java)
        }

    /**
     * Added by initView unless remote config support_status is "0"; setSingle(true) is set on this
     * dialog, unlike the other confirmation dialogs.
     */
    private val reportItem =
        SettingItem(R.mipmap.settings_report_problem, (ResUtils.getString(R.string.help_reportproblem)), false
        ){
            val commonDialog = createCommonDialog(attachedContext, getString(R.string.reminder), getString(R.string.report_faq_tip))
            commonDialog.setOnClickBottomListener(FaqDialogListener(this, commonDialog))
            commonDialog.setSingle(true)
            commonDialog.show()
        }

    private val manualItem =
        SettingItem(R.mipmap.device_user_manual, (ResUtils.getString(R.string.settings_manual)), false
        ){
            val intent = Intent(context, WebViewActivity::class.java)
            // activate() makes fetched remote-config values current before usermanual_url is read
            // below.
            OSportApplciation.getFirebaseRemoteConfig().activate()
            // A null bleName becomes an empty string, so the btdevice parameter is then present
            // but empty.
            val bleName = UserDeviceManager.getInstance().deviceInfo.bleName ?: ""
            // Upper-cased device name without whitespace
            val btDevice = Regex("\\s").replace(bleName.toUpperCase(Locale.ROOT), "")
            // The URL is the remote base plus btdevice, apppkg and appver query parameters; for a
            // bleName of "ab 12", btdevice becomes AB12.
            intent.putExtra(AppConfig.intentUriKey, OSportApplciation.getFirebaseRemoteConfig().getString("usermanual_url")
                    + "?btdevice=" + btDevice
                    + "&apppkg=" + DeviceUtils.getPackageName(OSportApplciation.getInstance()) + "&appver=" + DeviceUtils.getVersionName(OSportApplciation.getInstance()))
            val textRes = OSportApplciation.getInstance().resources.getString(R.string.settings_manual)
            // The page title travels under the "activity_action_title" extra next to the URL
            // extra.
            intent.putExtra("activity_action_title", textRes)
            startActivity(intent)
        }

    /**
     * Shown when the stored GOOGLE_FIT_IS_OPEN flag is true; it has the same handler as
     * googleFitOffItem and differs only in its fourth constructor argument, so showCustomView and
     * onEvent swap between the two to match the flag.
     */
    private val googleFitOnItem =
        SettingItem(R.mipmap.settings_googlefit, (ResUtils.getString(R.string.settings_googlefit)), true, true
        ) { isOn: Boolean ->
            Logger.d("按钮开关  $isOn")
            if(isOn){
                // Turning the switch on without Fit permissions leaves the flag unchanged; the
                // posted event reaches this fragment's onEvent, which re-renders the row from the
                // still-false flag when it is the Off row, and then the authorisation screen
                // opens.
                if (!GoogleFitHistory.getInstance().hasFitPermissions(activity!!)) {

                    EventBus.getDefault().post(MessageEvent("GOOGLEFIT_AUTHORIZE_FAILED"))

                    val intent = Intent(activity, GoogleFitActivity::class.java)
                    startActivity(intent)
                } else {
                    // The flag is stored only when permissions already exist; switching off always
                    // stores false.
                    PreferenceStore.putBoolean("GOOGLE_FIT_IS_OPEN", true)
                }
            }else{
                PreferenceStore.putBoolean("GOOGLE_FIT_IS_OPEN", false)
            }

        }

    /**
     * Off-state twin of googleFitOnItem, with an identical toggle handler.
     */
    private val googleFitOffItem =
        SettingItem(R.mipmap.settings_googlefit, (ResUtils.getString(R.string.settings_googlefit)), true, false
        ) { isOn: Boolean ->
            Logger.d("按钮开关  $isOn")
            if(isOn){
                if (!GoogleFitHistory.getInstance().hasFitPermissions(activity!!)) {

                    EventBus.getDefault().post(MessageEvent("GOOGLEFIT_AUTHORIZE_FAILED"))

                    val intent = Intent(activity, GoogleFitActivity::class.java)
                    startActivity(intent)
                } else {
                    PreferenceStore.putBoolean("GOOGLE_FIT_IS_OPEN", true)
                }
            }else{
                PreferenceStore.putBoolean("GOOGLE_FIT_IS_OPEN", false)
            }
        }

    override fun getLayoutId(): Int {
        return R.layout.fragment_settings
    }

    /**
     * Left empty, as is initData; all setup happens in initView.
     */
    override fun loadData() {

    }

    override fun initData() {

    }

    /**
     * The order matters: the event bus is registered first, then the adapter is built from the
     * presenter, optional rows are inserted, the stable row is pruned, and the permission tip is
     * evaluated last.
     */
    override fun initView() {
        registerEventBus(this)
        setToolbarTitle(OSportApplciation.getInstance().resources.getString(R.string.main_settings))

        // The disconnected header always opens the connect screen, whatever the current connection
        // state.
        rl_setting_disconn.setOnClickListener {
            val intent = Intent(activity, ConnectActivity::class.java)
            openActivityWithIntent(intent)
        }

        mPresenter = SettingsPresenter()
        mPresenter.attachView(this as SettingsView)
        // activity!! throws if the fragment is not attached when initView runs.
        items =  mPresenter.getSettingItems(activity!!)

        settingsAdapter = SettingsAdapter(R.layout.item_settings, items)
        settingsAdapter.openLoadAnimation(4)
        rv_settings.layoutManager = LinearLayoutManager(attachedContext)

        // Child-view clicks (the switch) go to SwitchItemClickListener.instance and row clicks go
        // to SettingItemClickListener; both are shared objects rather than per-fragment instances.
        settingsAdapter.setOnItemChildClickListener(SwitchItemClickListener.instance)

        settingsAdapter.setOnItemClickListener(SettingItemClickListener)

        rv_settings.adapter = settingsAdapter

        val firebaseRemoteConfig = OSportApplciation.getFirebaseRemoteConfig()
        firebaseRemoteConfig.activate()
        val supportStatus = firebaseRemoteConfig.getString("support_status")
        // Any value other than "0" adds the report row, once, guarded by contains.
        if(supportStatus != "0") {
            if (!settingsAdapter.data.contains(reportItem)) {
                // Inserting at size - 3 keeps the last three rows below it; with 10 rows the
                // report row lands at index 7. The list is assumed to hold at least three rows.
                val index = settingsAdapter.data.size - 3
                settingsAdapter.addData(index, reportItem)
                settingsAdapter.notifyItemChanged(index)
            }
        }
        val packageName = OSportApplciation.getInstance().packageName
        // The manual row is added only for these two application package names, with the same size
        // - 3 placement as the report row.
        if (packageName == "com.example.partnerone" || packageName == "com.example.partnertwo"){
            if (!settingsAdapter.data.contains(manualItem)) {
                val index = settingsAdapter.data.size - 3
                settingsAdapter.addData(index, manualItem)
                settingsAdapter.notifyItemChanged(index)
            }
        }

        showStableItem()

        checkPermissions()
    }

    /**
     * Finds the row with the setting_stable icon and removes it below API 23, leaving it in place
     * on newer systems; the scan keeps the indexOf result of the last matching row, and -1 means
     * none.
     */
    private fun showStableItem() {
            val data = settingsAdapter.data
        if (data.isNotEmpty()) {
            var index: Int = -1
            for (dataBean in data) {
                if (R.mipmap.setting_stable == dataBean.recuseId)
                    index = data.indexOf(dataBean)
            }
            Logger.d("showStableItem: index = $index")
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if(index != -1){
                    settingsAdapter.remove(index)
                    settingsAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Checks the shared permission list, plus FOREGROUND_SERVICE from API 28 and
     * ANSWER_PHONE_CALLS from API 26; on API 27, for example, only the latter is added. Any single
     * denied permission makes permissionState false.
     */
    fun checkPermissions() {
        Logger.d("permissionStateTip: 检测权限")
        var permissionState = true
        val api: Int = Build.VERSION.SDK_INT

        val permissions = PermissionConfig.permissions.toMutableList().apply {
            if (api >= 28) {
                add(Manifest.permission.FOREGROUND_SERVICE)
            }
            if (api >= 26) {
                add(Manifest.permission.ANSWER_PHONE_CALLS)
            }
        }

        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(attachedContext, permission) == PackageManager.PERMISSION_DENIED)
                permissionState = false
        }

        // Below API 26 the exemption check is skipped and counts as granted, so it cannot raise
        // the tip there.
        var isIgnoringBatteryOptimizations: Boolean = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val packageName: String = attachedContext.packageName
            val pm: PowerManager = attachedContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(packageName)
        }

        var isNotificationOpen = false
        // The secure setting lists the enabled notification listeners; a substring match on
        // AppConfig.notificationServiceClass counts as access, and a null value counts as no
        // access.
        val enabledListeners: String? = Settings.Secure.getString(attachedContext.getContentResolver(),
            "enabled_notification_listeners")
        if (enabledListeners != null && enabledListeners.contains(AppConfig.notificationServiceClass)) {
            isNotificationOpen = true
        }

        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        // The tip is hidden only when all four checks pass; a device with no Bluetooth adapter
        // yields null, which counts as disabled, so the tip shows.
        if (bluetoothAdapter?.isEnabled ?: false && permissionState && isIgnoringBatteryOptimizations && isNotificationOpen) {
            showPermissionTip(false)
        }else{
            showPermissionTip(true)
        }

    }

    /**
     * Returns early while the synthetic header views are null, for example before the view exists.
     * Bound and connected are separate states: a bound device fills the connected header with name
     * and battery, while the icon reflects whether it is connected right now.
     */
    fun refreshBluetoothItem() {
        if(rl_setting_disconn == null || rl_setting_conn == null)
            return

        val data = settingsAdapter.data
        if (UserDeviceManager.getInstance().deviceInfo.isBind) {
            rl_setting_disconn.visibility = View.GONE
            rl_setting_conn.visibility = View.VISIBLE
            updateBattery()
            tv_conn.text = UserDeviceManager.getInstance().deviceInfo.bleName
            if (data.isNotEmpty()) {
                // Position 2 is taken to hold the connect or disconnect row; it is replaced only
                // when it differs, so repeated refreshes do not churn the list.
                if (data[2] != disconnectItem) {
                    settingsAdapter.remove(2)
                    settingsAdapter.addData(2, disconnectItem)
                    settingsAdapter.notifyItemChanged(2)
                }
            }

            val drawable: Drawable = if (AppCameraHolder.getInstance().isConnected())
                ContextCompat.getDrawable(OSportApplciation.getInstance(), R.mipmap.today_connect)!!
            else
                ContextCompat.getDrawable(OSportApplciation.getInstance(), R.mipmap.today_disconnect)!!
            tv_conn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        } else {
            rl_setting_disconn.visibility = View.VISIBLE
            rl_setting_conn.visibility = View.GONE
            if (data.isNotEmpty()) {
                if (data[2] != connectItem) {
                    settingsAdapter.remove(2)
                    settingsAdapter.addData(2, connectItem)
                    settingsAdapter.notifyItemChanged(2)
                }
            }


        }
        Logger.d("refreshBT " + AppCameraHolder.getInstance().isConnected())
    }

    @SuppressLint("SetTextI18n")
    fun updateBattery() {
        // A null battery leaves the previous text and icon in place; the sync-date line below is
        // still updated.
        var battery: Int? = UserDeviceManager.getInstance().deviceInfo.battery

        if (tv_battery == null)
            return

        if (battery != null) {
            val bat: Int = battery.toInt()
            tv_battery.text = "$bat %"

            // The icon steps up to the next band: 4 gives battery_0, 19 gives battery_20, 45 gives
            // battery_60, and 80 or more gives battery_100.
            val drawable: Drawable = when {
                bat < 5 -> ContextCompat.getDrawable(OSportApplciation.getInstance(),
                    R.mipmap.battery_0)!!
                bat < 20 -> ContextCompat.getDrawable(OSportApplciation.getInstance(),
                    R.mipmap.battery_20)!!
                bat < 40 -> ContextCompat.getDrawable(OSportApplciation.getInstance(),
                    R.mipmap.battery_40)!!
                bat < 60 -> ContextCompat.getDrawable(OSportApplciation.getInstance(),
                    R.mipmap.battery_60)!!
                bat < 80 -> ContextCompat.getDrawable(OSportApplciation.getInstance(),
                    R.mipmap.battery_80)!!
                else -> ContextCompat.getDrawable(OSportApplciation.getInstance(),
                    R.mipmap.battery_100)!!
            }


            tv_battery.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                drawable,
                null)
        }

        // The sync time is shown as "dd/MM/yyyy HH:mm" after the last_synced label; a null date
        // leaves the old text.
        val syncDate: Date? = UserDeviceManager.getInstance().deviceInfo.syncDate
        if (syncDate !=  null) {
            tv_last_sync.text = StringBuilder()
                .append(this.resources.getString(R.string.last_synced))
                .append(' ')
                .append(DateUtils.formatDate(syncDate, "dd/MM/yyyy HH:mm"))
                .toString()
        }

    }

    /**
     * Runs on each visibility change and after CONNECTION_SUCCESS. It first fits the Google Fit
     * row to remote config and the stored flag, then adds or removes rows by device type; the show
     * helpers skip rows already present, so repeated calls do not duplicate them.
     */
    fun showCustomView() {
        Logger.d(" 定制显示效果  ${UserDeviceManager.getInstance().deviceInfo}")

        val data = settingsAdapter.data
        if (data.isNotEmpty()) {
            var index: Int = -1
            for (dataBean in data) {
                if (R.mipmap.settings_googlefit == dataBean.recuseId)
                    index = data.indexOf(dataBean)
            }

            val firebaseRemoteConfig = OSportApplciation.getFirebaseRemoteConfig()
            firebaseRemoteConfig.activate()
            val googleFitStatus = firebaseRemoteConfig.getString("google_fit_status")
            Logger.d("getGoogleFitSupportStatus: support = $googleFitStatus")
            // Only the exact string "1" turns on Google Fit support.
            val support = (googleFitStatus == "1")

            Logger.d("showGoogleFitItem: support = $support, index = $index")
            if(index != -1){
                if (support) {
                    val isOpen = PreferenceStore.getBoolean("GOOGLE_FIT_IS_OPEN", false)
                    val dataBean = data[index]
                    if (isOpen) {
                        if (dataBean != googleFitOnItem) {
                            settingsAdapter.remove(index)
                            settingsAdapter.addData(index, googleFitOnItem)
                            settingsAdapter.notifyItemChanged(index)
                        }
                    } else {
                        if (dataBean != googleFitOffItem) {
                            settingsAdapter.remove(index)
                            settingsAdapter.addData(index, googleFitOffItem)
                            settingsAdapter.notifyItemChanged(index)
                        }
                    }
                } else {
                    // Once removed, the row is never restored in this fragment instance, because
                    // the later swaps need a found index.
                    settingsAdapter.remove(index)
                }
            }

        }

        // DEVICE_2503 removes the camera row, and the other known types add dial, firmware or
        // reset rows through the guarded helpers; an unknown or null type only logs.
        val deviceType = UserDeviceManager.getInstance().deviceInfo.deviceType
        if(deviceType != null){
            when(deviceType){
                "DEVICE_2503" -> {
                    if (items.isNotEmpty()) {
                        // The camera row is found by matching its displayed text, and its position
                        // in items is then removed from the adapter.
                        val dataBean = items.firstOrNull {
                            it.itemText == getString(R.string.settings_camera)
                        }
                        val position = items.indexOf(dataBean)
                        if (position != -1) {
                            settingsAdapter.remove(position)
                            settingsAdapter.notifyItemChanged(position)
                        }
                    }
                }
                "DEVICE_ZH" ->{

                    showResetItem()

                }
                "DEVICE_OPLAYER" -> {

                    // 支持表盘功能
                    showDialItem()

                    // 支持固件升级功能
                    showFirmwareItem()

                    // 支持恢复出厂设置功能
                    showResetItem()
                }
                "DEVICE_FUNDO" -> {

                    // 支持固件升级功能
                    showFirmwareItem()

                    // 支持恢复出厂设置功能
                    showResetItem()

                    Logger.d("蓝牙消息  showOTAItem DEVICE_FUNDO")
                }
                "DEVICE_FITCLOUD" -> {

                    // 支持固件升级功能
                    showFirmwareItem()

                    // 支持恢复出厂设置功能
                    showResetItem()
                }

                "DEVICE_CRP" ->{
                    // 支持固件升级功能
                    showFirmwareItem()
                }
                else -> Logger.d("showCoustomView: 设备类型未知")
            }
        }else{
            Logger.d("showCoustomView: 设备类型未知")
        }



    }

    /**
     * Needs the stored device_support_dial flag and no dial row yet; onEvent calls it for both
     * dial-support messages, and showCustomView calls it for DEVICE_OPLAYER.
     */
    fun showDialItem(){

        val isDialKctSupport = PreferenceStore.getBoolean("device_support_dial", false)
        if (!settingsAdapter.data.contains(dialItem) && isDialKctSupport) {
            settingsAdapter.addData(4, dialItem)
            settingsAdapter.notifyItemChanged(4)
        }
    }

    /**
     * true starts an endless linear fade between full and zero opacity that reverses every 800 ms
     * and makes the icon open diagnostics; false swaps in an empty AnimationSet to stop the
     * blinking, then hides the icon.
     */
    private fun showPermissionTip(isShow: Boolean) {

        val alphaAnimation  : Animation
        if (isShow){
            alphaAnimation  = AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.duration = 800
            alphaAnimation.interpolator = LinearInterpolator()
            alphaAnimation.repeatCount = Animation.INFINITE
            alphaAnimation.repeatMode = Animation.REVERSE
        }else{
            alphaAnimation  = AnimationSet(true)
            alphaAnimation.cancel()
            alphaAnimation.reset()
        }

        img_setting_permission.animation = alphaAnimation

        if (isShow){
            img_setting_permission.visibility = View.VISIBLE

            img_setting_permission.setOnClickListener {
                openActivity(DiagnosticsActivity::class.java)
            }
        }else{
            img_setting_permission.visibility = View.GONE
        }
    }

    /**
     * Unregistering here pairs with the registration in initView, so no event handler touches the
     * synthetic views after they are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
    }

    /**
     * Delivered on the main thread because every branch updates views; the branch is chosen by
     * messageType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        if ("DIAL_KCT_SUPPORT" == messageEvent.messageType
            || "DIAL_CRP_SUPPORT" == messageEvent.messageType) { // 支持表盘功能

                showDialItem()

        } else if ("BLUETOOTH_MESSAGE" == messageEvent.messageType) { // 蓝牙消息
            refreshBluetoothItem()

            if (messageEvent.message != null) {
                // The payload is cast to String, and only CONNECTION_SUCCESS triggers the
                // per-device row rebuild.
                when (messageEvent.message as String) {
                    "CONNECTION_SUCCESS" -> {
                        showCustomView()
                    }
                }
            }
        } else if ("UPDATE_TYPE_BATTERY" == messageEvent.messageType) {
            updateBattery()
        } else if ("BLUETOOTH_NOT_CONNECT" == messageEvent.messageType) {

            showToast(getString(R.string.device_state_not_conn))

        } else if ("GOOGLEFIT_AUTHORIZE_FAILED" == messageEvent.messageType
                || "GOOGLEFIT_AUTHORIZE_SUCCESS" == messageEvent.messageType) {

            // Both authorisation results re-render the Google Fit row from the stored flag, unless
            // it is already the On row, which stays as it is.
            val data = settingsAdapter.data
            if (data.isNotEmpty()) {
                var index: Int = -1
                for (dataBean in data) {
                    if (R.mipmap.settings_googlefit == dataBean.recuseId)
                        index = data.indexOf(dataBean)
                }
                val dataBean = data[index]
                if (dataBean != googleFitOnItem) {
                    settingsAdapter.remove(index)

                    val isOpen = PreferenceStore.getBoolean("GOOGLE_FIT_IS_OPEN", false)
                    settingsAdapter.addData(index, if (isOpen) googleFitOnItem else googleFitOffItem)
                    settingsAdapter.notifyItemChanged(index)
                }
            }

        } else if ("authorize_complete" == messageEvent.messageType
                || "bluetooth_enabled_change" == messageEvent.messageType) {
            // Either message can change Bluetooth or permission state, so the tip is evaluated
            // again.
            checkPermissions()
        } else if ("FIRMWARE_NEW_VERSION_AVAILABLE" == messageEvent.messageType
                || "FIRMWARE_NO_NEW_VERSION" == messageEvent.messageType) {
            // Both firmware results add the firmware row, once, through the contains guard.
            showFirmwareItem()
        }

    }

    /**
     * If a device is connected, it is disconnected and the header refreshed, then clean and the
     * restart run 1200 ms later on the main looper. Otherwise they run at once. The dialog is
     * dismissed immediately in both cases, before any delayed work runs.
     */
    override fun postAction(clean: () -> Unit) {
        val commonDialog = createCommonDialog(attachedContext, getString(R.string.settings_withdraw), getString(R.string.withdraw_content))
        commonDialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener{
            override fun onOkClick() {

                if (AppCameraHolder.getInstance().isConnected()){ // 退出登录需要先解绑 再清除信息
                    AppCameraHolder.getInstance().disconnect()
                    refreshBluetoothItem()
                    updateBattery()

                    Handler(Looper.getMainLooper()).postDelayed({
                        clean()
                        logoutAndRestart()
                    }, 1200)
                }else{
                    clean()
                    logoutAndRestart()
                }

                commonDialog.dismiss()
            }

            override fun onCancelClick() {
                commonDialog.dismiss()
            }
        })

        commonDialog.show()
    }

    override fun onBecomeVisible() {
        refreshBluetoothItem()
        updateBattery()
        showCustomView()
    }

    /**
     * Every activity tracked by ActivityStack is finished, then WelcomeActivity starts with
     * CLEAR_TASK and NEW_TASK so that it is the only activity in a fresh task.
     */
    private fun logoutAndRestart(){
        ActivityStack.COMPANION.getInstance().apply { finishAll() }
        val intent = Intent(activity, WelcomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        startActivity(intent)
    }

    companion object {
        val INITIAL_FLAG: Int = 0
    }

    /**
     * Inserts five places from the end; with 12 rows, firmware lands at 7. If showResetItem then
     * runs, the list holds 13 rows and reset lands at 8, directly after firmware.
     */
    fun showFirmwareItem() {
        if (!settingsAdapter.data.contains(firmwareItem)) {
            val index = settingsAdapter.data.size - 5
            settingsAdapter.addData(index, firmwareItem)
            settingsAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Uses the same size - 5 anchor as showFirmwareItem, so the call order decides which of the
     * two rows comes first.
     */
    fun showResetItem() {
        if (!settingsAdapter.data.contains(resetItem)) {
            val index = settingsAdapter.data.size - 5
            settingsAdapter.addData(index, resetItem)
            settingsAdapter.notifyItemChanged(index)
        }
    }

    /**
     * The guard covers a detach before initView has assigned the presenter.
     */
    override fun onDetach() {
        super.onDetach()
        if (::mPresenter.isInitialized) {
            mPresenter.detachView()
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
