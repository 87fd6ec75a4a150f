/*
 * Runs as a bound Android service that keeps the watch connection alive and turns app-wide
 * EventBus messages into Bluetooth commands, notification text and update checks. Connection-state
 * messages update the foreground notification, store lastState for onBind and start or stop
 * reconnectTimer. The Bluetooth adapter receiver drives the same timer. Firmware checks first
 * fetch the server time into serverTime, then build an MD5 signature and call checkUpdate.
 * onCreate must run before onBind, onDestroy, any event or the receiver, because all of them use
 * the lateinit reconnectTimer.
 */
package com.dradanor.orunningplus.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseService
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.FirmAuthorization
import com.dradanor.orunningplus.bean.NotificationDate
import com.dradanor.orunningplus.function.notification.SmsService
import com.dradanor.orunningplus.function.welcome.WelcomeActivity
import app.device.sync.AppCameraHolder
import app.device.sync.UserDeviceManager
import app.device.sync.TimeoutTask
import app.ble.uuid.SharedHolder
import app.ble.uuid.ShareTargets
import app.event.MessageEvent
import app.firmware.update.api.DialNetApi
import app.notification.PhoneCallListener
import app.findphone.FindPhoneRinger
import app.update.BindCheckTimer
import app.update.FirmwareVersionConsumer
import app.update.FirmwareVersionErrorConsumer
import app.update.LanguageChangeListener
import app.update.VersionCheckCompleteAction
import app.update.VersionCheckSuccessConsumer
import app.util.AppLogger as Logger
import app.util.NetworkClient
import app.util.PreferenceStore
import app.util.DeviceUtils
import app.util.JavaUtil
import app.util.locale.LocaleUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException
import java.util.Date
import java.util.Locale
import java.util.Timer
import kotlin.properties.Delegates

class BleService : BaseService() {

    /**
     * Application context captured at construction; call-state listening and the SMS receiver are
     * registered on it, so onDestroy must unregister them through this same context rather than
     * the service.
     */
    private val context2 = OSportApplciation.getContext()

    private val bleManager: AppCameraHolder = AppCameraHolder.get()
    /**
     * Before any BLUETOOTH_MESSAGE arrives, a bind shows the "not connected" text, since this
     * value maps to device_state_not_conn.
     */
    private var lastState: String = "CONNECTION_FAILED_RECONNECT"//记录最近一次的状态 用于onbind

    /**
     * Created in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var reconnectTimer: BindCheckTimer

    /**
     * Null means not yet registered; checkSmsAndCallPermissions relies on this to avoid
     * registering twice.
     */
    private var phoneStateListener: PhoneCallListener? = null
    private var smsReceiver: SmsService? = null

    /**
     * Unix time in seconds, not milliseconds; it is appended to the MD5 input and sent as a
     * checkUpdate parameter, so both must see the same value.
     */
    private var serverTime = System.currentTimeMillis() / 1000//服务器时间

    @SuppressLint("CheckResult")
    private fun fetchServiceTime() {
        Logger.info(" getServiceTime ")
        val remoteConfig = OSportApplciation.getFirebaseRemoteConfig()
        remoteConfig.activate()
        val url = remoteConfig.getString("otav2_url")
        // Any URL containing "https" also contains "http", so this only requires "http" somewhere
        // in a non-empty string. Otherwise the method returns without a request or an end event.
        if (url.isNotEmpty() && (url.contains("https").or(url.contains("http")))) {
            //firebase 获取服务器url
            NetworkClient.INSTANCE
                .createRetrofit(url)
                .create(DialNetApi::class.java)
                .getServerTime(
                    DeviceUtils.getPackageName2(context = this),
                    DeviceUtils.getVersionCode(context = this).toString()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { firmAuthorization: FirmAuthorization ->
                        Logger.info(" getServiceTime 返回 $firmAuthorization ")
                        if (firmAuthorization.time == 0L) {//如果服务器返回0时 以客户端时间为准
                            Logger.warn(" 服务器返回时间为0  $firmAuthorization ")
                            serverTime = System.currentTimeMillis() / 1000
                        } else {
                            serverTime = firmAuthorization.time
                        }
                    },
                    ServerTimeErrorHandler
                ) {
                    //成功获取服务器时间后调用设备版本接口
                    val device = getDeviceInfo()
                    // Device info is read when the time request completes, not when the check was
                    // triggered.
                    val firmware = device.version
                    val platformCode = device.platformCode
                    Logger.info("服务器返回时间成功" + "  ")

                    // Ends the flow with the same FIRMWARE_UPDATE_END false event that
                    // ServerTimeErrorHandler posts, so listeners see one failure signal.
                    if (firmware.isNullOrEmpty() || platformCode.isNullOrEmpty()) {
                        Logger.warn(" 适配号 或 版本为空  $device")
                        EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", false))
                        return@subscribe
                    }

                    // Example: DEVICE_CRP gives "2", DEVICE_FITCLOUD "1", and DEVICE_OPLAYER,
                    // DEVICE_FUNDO or any other type gives "0", so deviceType is never empty.
                    val deviceType = when (getDeviceInfo().deviceType) {
                        "DEVICE_CRP" -> {
                            "2"
                        }
                        "DEVICE_OPLAYER",
                        "DEVICE_FUNDO" -> {
                            "0"
                        }
                        "DEVICE_FITCLOUD" -> {
                            "1"
                        }
                        else -> {
                            Logger.warn("未知设备类型")
                            "0"
                        }
                    }

                    val authorization = "1"
                    // Defaults to empty, which adds nothing to the concatenation but is still sent
                    // as its own parameter.
                    val testKey = PreferenceStore.getString("TEST_KEY_VALUE", "")
                    val stringBuilder = StringBuilder()
                    // Concatenates in a fixed order, with no separators: firmware "V1.2", type
                    // "2", platform "P9", "1", time 12345 and an empty key give "V1.22P9112345",
                    // which is then hashed.
                    val encryptedParamString: String = with(stringBuilder) {
                        append(firmware)
                        append(deviceType)
                        append(platformCode)
                        append(authorization)
                        append(serverTime)
                        append(testKey)
                        JavaUtil.md5Decode32(this.toString())
                    }
                    // By this point firmware and platformCode were checked at the top and
                    // deviceType is never empty, so in practice this guards serverTime and the
                    // hash result.
                    if (firmware.isNotEmpty() && deviceType.isNotEmpty()
                        && platformCode.isNotEmpty()
                        && serverTime != 0L
                        && encryptedParamString.isNotEmpty()
                    ) {
                        Logger.info("请求参数   ver              $firmware")
                        Logger.info("请求参数   deviceType       $deviceType")
                        Logger.info("请求参数   platformCode     $platformCode")
                        Logger.info("请求参数   AccessTimeLimit  $serverTime")
                        Logger.info("请求参数   testKey          $testKey")
                        Logger.info("请求参数   md5               $encryptedParamString")

                        val bleName = getDeviceInfo().bleName ?: ""
                        // Locale.ROOT keeps the uppercasing independent of the phone's language.
                        // Example: "My Watch 5" becomes "MYWATCH5".
                        val deviceCode = bleName.toUpperCase(Locale.ROOT).replace("\\s".toRegex(), "")//删除空字符

                        // The URL is read again here, so if the config no longer holds an http URL
                        // the update request is skipped without posting an end event.
                        val firebaseRemoteConfig = OSportApplciation.getFirebaseRemoteConfig()
                        firebaseRemoteConfig.activate()
                        val urlV2 = firebaseRemoteConfig.getString("otav2_url")
                        if (urlV2.isNotEmpty() && (urlV2.contains("https") or urlV2.contains("http"))) {
                            // Success, error and completion of the update request are each handled
                            // by a separate singleton handler.
                            NetworkClient.INSTANCE.createRetrofit(urlV2)
                                .create(DialNetApi::class.java)
                                .checkUpdate(
                                    firmware,
                                    deviceType,
                                    platformCode,
                                    authorization,
                                    serverTime.toString(),
                                    testKey,
                                    encryptedParamString,
                                    DeviceUtils.getPackageName2(context = this),
                                    DeviceUtils.getVersionCode(context = this).toString(),
                                    deviceCode
                                )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    FirmwareVersionConsumer.INSTANCE,
                                    FirmwareVersionErrorConsumer.INSTANCE,
                                    VersionCheckCompleteAction.INSTANCE
                                )
                        }
                    } else {
                        // Logs the unhashed concatenation so the rejected inputs can be seen.
                        Logger.info("服務器參數拼接错误  $stringBuilder")
                    }
                }
        }

    }


    /**
     * 注册监听器和广播接收器 用于监听手机的通话状态和来信
     */
    fun checkSmsAndCallPermissions() {
        // Both default to granted, so below Android 6 (no runtime permissions) both registrations
        // go ahead. The method is public and can be called again, for example after a permission
        // is granted; the null checks then register only what is still missing.
        var callLogGranted = true
        var smsGranted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查是否有获取通话记录和短信的权限
            callLogGranted =
                ContextCompat.checkSelfPermission(
                    OSportApplciation.getContext(),
                    Manifest.permission.READ_CALL_LOG
                ) == PackageManager.PERMISSION_GRANTED
            smsGranted =
                ContextCompat.checkSelfPermission(
                    OSportApplciation.getContext(),
                    Manifest.permission.READ_SMS
                ) == PackageManager.PERMISSION_GRANTED
            if (callLogGranted && phoneStateListener == null) {
                phoneStateListener = PhoneCallListener(context2)
                listenPhoneState()
            }
            if (smsGranted && smsReceiver == null) {
                registerSmsReceiver()
            }
        } else {
            if (phoneStateListener == null) {
                phoneStateListener = PhoneCallListener(context2)
                listenPhoneState()
            }
            if (smsReceiver == null) {
                registerSmsReceiver()
            }
        }
    }

    /**
     * 监听手机通话状态
     */
    private fun listenPhoneState() {
        phoneStateListener?.contentResolver = null
        val telephonyManager =
            context2.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // onDestroy undoes this by passing the same listener instance with LISTEN_NONE.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    /**
     * For a bound device on Android 8+, it posts or replaces the foreground notification with
     * "<bleName> <state text>"; for an unbound device it leaves foreground mode. A bound device
     * below Android 8 gets no change.
     */
    fun updateForegroundNotification(bleDeviceState: String?) {
        if (getDeviceInfo().isBind) {
            //安卓8.0以上显示通知 蓝牙状态 在通知栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Both failure states show the same "not connected" text. An unlisted state gives
                // an empty string, leaving only the name and a trailing space.
                val connectState = when (bleDeviceState) {
                    "CONNECTION_SUCCESS" -> OSportApplciation.getContext().resources.getString(
                        R.string.device_state_success
                    )
                    "CONNECTION_FAILED_RECONNECT" -> OSportApplciation.getContext().resources.getString(
                        R.string.device_state_not_conn
                    )
                    "CONNECTION_FAILED" -> OSportApplciation.getContext().resources.getString(
                        R.string.device_state_not_conn
                    )
                    "CONNECTIONNTING" -> OSportApplciation.getContext().resources.getString(
                        R.string.device_state_connecting
                    )
                    else -> ""
                }
                val text = getDeviceInfo().bleName + " " + connectState
                val mBuilder: Notification.Builder
                val mChannelName =
                    OSportApplciation.getContext().resources.getString(com.valbelia.command.R.string.app_name)
                // 这里指定了通道名称为 mChannelName
                val notificationChannel = NotificationChannel(
                    "com.dradanor.orunningplus",
                    mChannelName,
                    NotificationManager.IMPORTANCE_LOW
                )
                // Runs on every state change; creating a channel whose id already exists does not
                // add a second channel. The id must match the one given to the builder below.
                notificationChannel.setShowBadge(false)
                Logger.info("getNotification ${mNotificationManager == null} ")
                mNotificationManager.createNotificationChannel(notificationChannel)
                val intent = Intent(OSportApplciation.getContext(), WelcomeActivity::class.java)
                // Tapping the notification opens WelcomeActivity.
                val contentIntent = PendingIntent.getActivity(
                    OSportApplciation.getContext(),
                    0,
                    intent,
                    0
                )
                mBuilder = Notification.Builder(OSportApplciation.getContext(), "com.dradanor.orunningplus")
                mBuilder
                    .setContentIntent(contentIntent)
                    .setContentTitle(mChannelName)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText(text)
                    .setWhen(System.currentTimeMillis())

                val notification = mBuilder.build()
                // The same id is used on every call, so each state update replaces the single
                // notification instead of adding one.
                startForeground(ID_SERVER, notification)
            }
        } else {
            try {
                // Removes the notification too. Failures are only logged, so unbinding a device
                // never crashes the service here.
                stopForeground(true)
            } catch (e: Exception) {
                Logger.info(" 停止前台服务错误  $e ")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Published first so code reached from the steps below can already read the instance.
        Instance = this
        Logger.info("onCreate --- BleService = $this")
        // Must be created before EventBus registration and the Bluetooth receiver, since both can
        // call into the timer as soon as they are registered.
        reconnectTimer = BindCheckTimer(this, bleManager)
        AppCameraHolder.get().initialize()
        // The isRegistered check avoids the exception EventBus throws on a second registration of
        // the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        //加载提示音
        FindPhoneRinger.getInstance(mContext)?.let { ringer ->
            val assets = ringer.context.assets
            try {
                // If the alarm asset is missing, the error is only printed and the service starts
                // without a ringtone.
                ringer.ringtoneAsset = assets.openFd("music/Alarm_Beep_03.ogg")
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Registered on the service itself, unlike the SMS receiver, and unregistered in
        // onDestroy.
        registerReceiver(
            bluetoothStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )

        LocaleUtils.localeChangeListener = LanguageChangeListener(this)

        // Call and SMS listening start once at service creation when permissions allow.
        checkSmsAndCallPermissions()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info("服务停止")
        // Teardown mirrors onCreate so that no timer, call listener or receiver outlives the
        // service.
        reconnectTimer.stopTimer()
        phoneStateListener?.contentResolver = null
        phoneStateListener?.let {
            (context2.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                .listen(it, PhoneStateListener.LISTEN_NONE)
        }
        try {
            // unregisterReceiver throws if the receiver is not registered, so the error is caught
            // and logged and the rest of teardown still runs.
            smsReceiver?.let { context2.unregisterReceiver(it) }
        } catch (e: Exception) {
            Logger.error("反注册失败   ${e.toString()}", e)
        }

        unregister(this)
        unregisterReceiver(bluetoothStateReceiver)
    }

    /**
     * 处理事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {

        // Runs on the main thread, and the messageType string selects the branch. Unknown types
        // are ignored.
        when (event.messageType) {

            "FIRMWARE_CHECK_VERSION" -> {
                // FIRM_CHECK_TIME is in milliseconds; the default 0 makes the elapsed time huge,
                // so a first check always runs.
                val lastCheckUpgradeTime = PreferenceStore.getLong("FIRM_CHECK_TIME", 0L)
                val isNewVersion =
                    PreferenceStore.getBoolean("firm_check_new_version", false)
                val remoteConfig = OSportApplciation.getFirebaseRemoteConfig()
                remoteConfig.activate()
                val checkUpgradeIntervalTime =
                    remoteConfig.getString("firmware_shielding_time").toFloat().toLong()
                // A known new version bypasses the wait. Otherwise the remote value is hours,
                // truncated after parsing: "1.5" becomes 1, so 24 gives 86,400,000 ms.
                if (isNewVersion || System.currentTimeMillis() - lastCheckUpgradeTime > checkUpgradeIntervalTime * 60 * 60 * 1000) {
                    fetchServiceTime()
                    Logger.info("需要检查固件 手动")
                } else {
                    Logger.info("不需要检查固件 手动 $lastCheckUpgradeTime  " + System.currentTimeMillis())
                    EventBus.getDefault().post(MessageEvent("FIRMWARE_NO_NEW_VERSION"))
                }
            }
            "FIRMWARE_CHECK_VERSION_AUTO" -> {
                //比较上次固件升级检查时间与当前时间，以及设置的间隔时间
                val firmCheckNewVersion =
                    PreferenceStore.getBoolean("firm_check_new_version", false)
                // Unlike the manual branch, a known new version does not bypass the wait; it only
                // switches to the firmware_snooze interval. Both intervals are in hours.
                val checkUpgradeIntervalTime =
                    if (firmCheckNewVersion) OSportApplciation.getFirebaseRemoteConfig().apply { activate() }
                        .getString("firmware_snooze").toFloat()
                        .toLong() else OSportApplciation.getFirebaseRemoteConfig()
                        .apply { activate() }
                        .getString("firmware_shielding_time").toFloat().toLong()

                val lastCheckUpgradeTime = PreferenceStore.getLong("FIRM_CHECK_TIME", 0L)
                val timeDiffSinceLastCheck = System.currentTimeMillis() - lastCheckUpgradeTime
                val configuredIntervalMillis = checkUpgradeIntervalTime * 60 * 60 * 1000

                // Strictly greater: an elapsed time exactly equal to the interval still counts as
                // too soon.
                if (timeDiffSinceLastCheck > configuredIntervalMillis) {
                    fetchServiceTime()
                    Logger.info("需要检查固件 自动")
                } else {
                    Logger.info("不需要检查固件 自动 当前时间 " + System.currentTimeMillis())
                    Logger.info("不需要检查固件 自动 上次时间 $lastCheckUpgradeTime")
                    Logger.info("不需要检查固件 自动 间隔时间 $configuredIntervalMillis")
                    EventBus.getDefault().post(MessageEvent("FIRMWARE_NO_NEW_VERSION"))
                }
            }

            // Commands go out only while connected; event.message must be the command string and
            // event.data carries any argument. Unknown commands do nothing.
            SharedHolder.COMPANION -> { //服务 发送手表蓝牙消息
                if (bleManager.isConnected) {
                    val commandSender = bleManager
                    val cmd = event.message as String
                    val data = event.data
                    when (cmd) {
                        "DEVICE_RESET" -> {
                            Logger.info("重置设备指令")
                            commandSender.bleCommandSender?.showDeviceInfo()
                            // java.util.Timer runs the task on its own background thread 500 ms
                            // later, and each reset creates a new Timer.
                            Timer().schedule(TimeoutTask(commandSender), 500)
                        }
                        "SWITCH_HOUR_TYPE" -> {//指令发送时 直接用服务中的设备信息和命令发送器
                            // The stored flag is passed through unchanged and defaults to true
                            // when never set.
                            val isAlertEnabled =
                                PreferenceStore.getBoolean("IS_12HOURFORMAT", true)
                            Logger.info("切换设备指令 $isAlertEnabled ")
                            commandSender.bleCommandSender?.setAlertEnabled(isAlertEnabled)
                        }
                        "TODAY_QUERY" -> {
                            // event.data must be a Date here, or the cast throws
                            // ClassCastException.
                            commandSender.syncData(data as Date)
                        }

                        "QUERY_BATTERY" -> {
                            commandSender.bleCommandSender?.showDeviceInfo()
                        }

                        "FIND_DEVICE" -> {
                            Logger.info("发送查找设备指令")
                            commandSender.bleCommandSender?.findDevice()
                        }
                    }
                } else {
                    Logger.info("设备未连接 无法发送消息")
                    Toast.makeText(
                        this,
                        OSportApplciation.getContext().resources.getString(R.string.device_state_not_conn),
                        Toast.LENGTH_LONG
                    ).show()
                    // Called even though the device already reports not connected.
                    bleManager.disconnect()
                }
            }
            "BLUETOOTH_MESSAGE" -> {
                // A null message is ignored. The notification is refreshed before lastState is
                // stored, so a later onBind shows the same state.
                event.message?.let { message ->
                    message as String
                    //记录蓝牙状态
                    updateForegroundNotification(message)
                    lastState = message
                    when (message) {

                        "CONNECTION_SUCCESS" -> {
                            Logger.info("connectStatus: BluetoothState.CONNECTION_SUCCESS")
                            // A successful connection ends the reconnect attempts.
                            reconnectTimer.stopTimer()

                        }
                        "CONNECTION_FAILED_RECONNECT" -> {
                            Logger.info("connectStatus: BluetoothState.CONNECTION_FAILED_RECONNECT")
                            // Reconnects only after an unexpected drop: no timer starts when the
                            // user disconnected on purpose or Bluetooth is off.
                            if (getDeviceInfo().isHandDisConnect || !BluetoothAdapter.getDefaultAdapter().isEnabled) {
                                Logger.info("断开连接 不需要重连")
                            } else {
                                Logger.info("异常断开连接重连")
                                reconnectTimer.startTimer()
                            }

                        }
                        "CONNECTION_FAILED" -> Logger.info("connectStatus: BluetoothState.CONNECTION_FAILED")

                        "CONNECTIONNTING" -> Logger.info("connectStatus: BluetoothState.CONNECTIONNTING")
                    }
                }
            }
            ShareTargets.COMPANION -> { //设备 通知信息转发到手表端
                val commandSender = bleManager
                // The message must be a NotificationDate. It is forwarded without the connection
                // check used for commands, and nothing is sent when bleCommandSender is null.
                val data = event.message as NotificationDate
                commandSender.bleCommandSender?.setNotification(data)
            }
            "PHONE_STATE_IDLE" -> {//挂断电话
                // Runs when the phone returns to idle, such as after a call ends.
                bleManager.bleCommandSender?.clearAll()
            }
            "check_app_update" -> {
                Logger.info("check app version 。。。")
                // Creates instance of the manager.
                val appUpdateManager = AppUpdateManagerFactory.create(this)

                // Only success is handled, by VersionCheckSuccessConsumer; failures of this task
                // get no listener.
                val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                appUpdateInfoTask.addOnSuccessListener(VersionCheckSuccessConsumer.INSTANCE)
            }
        }
    }

    // get DeviceInfo of the current device
    fun getDeviceInfo(): DeviceInfo {
        // Read again on every call, so callers always see the manager's current device info rather
        // than a copy held by the service.
        return UserDeviceManager.getInstance().deviceInfo
    }

    /**
     * 动态注册
     */
    private fun registerSmsReceiver() {
        Logger.info("--registerSmservice  ")
        val filter = IntentFilter()
        filter.addAction("android.provider.Telephony.SMS_RECEIVED")
        // Reuses an existing receiver instance; callers only reach this while smsReceiver is null,
        // so it is registered at most once.
        if (smsReceiver == null) {
            smsReceiver = SmsService()
        }
        context2.registerReceiver(smsReceiver, filter)
    }

    /**
     * Gives binding clients direct access to this service instance.
     */
    inner class ServiceBinder(val service: BleService) : Binder()

    override fun onBind(intent: Intent?): IBinder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.info("onBind 开启前台通知")
            // Brings the notification back to the last known state when a client binds.
            updateForegroundNotification(lastState)
        }
        /**
         * Every bind starts the reconnect timer, whatever the current state.
         */
        reconnectTimer.startTimer()
        return ServiceBinder(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only DEVICE_OPLAYER devices refresh on a configuration change such as a language switch.
        if (getDeviceInfo().deviceType == "DEVICE_OPLAYER") {
            bleManager.refresh()
        }
    }

    //蓝牙开关状态监听
    private val bluetoothStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                // The default 0 matches neither case, and intermediate states such as turning on
                // or off are ignored.
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                    BluetoothAdapter.STATE_OFF -> {
                        Logger.info(" 蓝牙关闭   ---------- 断开连接")
                        //蓝牙关闭 停止计时器
                        EventBus.getDefault().post(MessageEvent("bluetooth_enabled_change"))
                        // Turning Bluetooth off stops reconnect attempts before disconnecting, so
                        // the timer does not retry against a disabled adapter.
                        reconnectTimer.stopTimer()
                        bleManager.bleCommandSender?.disconnect()
                    }

                    BluetoothAdapter.STATE_ON -> {
                        Logger.info(" 打开蓝牙")
                        EventBus.getDefault().post(MessageEvent("bluetooth_enabled_change"))
                        // Waits 2000 ms after the adapter reports on before restarting reconnect
                        // attempts.
                        Handler(Looper.getMainLooper()).postDelayed({
                            reconnectTimer.startTimer()
                        }, 2000)


                    }
                }
            }
        }
    }

    companion object {
        /**
         * Throws IllegalStateException if read before any onCreate has run, and each new onCreate
         * overwrites it.
         */
        var Instance by Delegates.notNull<BleService>()
    }
}
