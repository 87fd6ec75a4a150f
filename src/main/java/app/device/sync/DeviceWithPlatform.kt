package app.device.sync

import app.device.BleCommandSender
import app.event.MessageEvent
import app.util.AppLogger
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo
import com.dradanor.orunningplus.bean.LocalWeatherBean
import com.dradanor.orunningplus.bean.NotificationDate
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.bean.UserInfo
import com.htsmart.wristband2.WristbandManager
import com.htsmart.wristband2.bean.ConnectionState
import com.htsmart.wristband2.bean.DialBinInfo
import com.htsmart.wristband2.bean.HealthyDataResult
import com.htsmart.wristband2.bean.WristbandAlarm
import com.htsmart.wristband2.bean.WristbandConfig
import com.htsmart.wristband2.dfu.DfuCallback
import com.htsmart.wristband2.dfu.DfuManager
import com.vicpin.krealmextensions.createOrUpdate
import com.vicpin.krealmextensions.query
import io.reactivex.Completable
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Date

/**
 * The FitCloud family's manager (DEVICE_FITCLOUD): the SDK's WristbandManager link, its config,
 * the dial LCD type and the firmware/dial pushes through the SDK's DfuManager. Commands need the
 * link; without it they are logged and dropped.
 */
object DeviceWithPlatform : BleCommandSender {
    @JvmField val device = WristbandManager()
    /** The linked watch's config (the SDK gives a new one on each connect). */
    @JvmField val wristbandConfig: Lazy<WristbandConfig> = object : Lazy<WristbandConfig> {
        override val value get() = device.wristbandConfig
        override fun isInitialized() = true
    }
    private var link: Disposable? = null
    private val logError = Consumer<Throwable> { AppLogger.error("FitCloud", it) }
    /** The dial shape the watch reported (DialInfoObserver). */
    @JvmField var lcd = 0
    @JvmField var platformCode: String? = null
    private val firmware = FirmwareManager().apply { dfuManager = DfuManager().apply { setDfuCallback(PushCallback) } }
    /** Whether the running push is a dial. */
    private var dial = false
    var isDialSent = false
    var isUpgrading: Boolean
        get() = firmware.isUpgrading
        set(value) { firmware.isUpgrading = value }

    /** Sleep records use the newer byte layout on watches that say so. */
    @JvmStatic
    fun isNewSleepFormat(): Boolean = wristbandConfig.value.wristbandVersion.isExtNewSleepFormat

    private fun send(what: String): Boolean {
        if (!isConnected()) AppLogger.info("FitCloud 未连接, 忽略 $what")
        return isConnected()
    }

    /** Pushes a dial (isDial) or firmware file; a refused start ends the push at once. */
    fun pushFile(isDial: Boolean, path: String) {
        dial = isDial
        if (send("pushFile $path") && firmware.dfuManager!!.start(path, !isDial)) return
        endPush(false)
    }

    private fun endPush(ok: Boolean) {
        isUpgrading = false
        EventBus.getDefault().post(MessageEvent(if (dial) "DIAL_SEND_END" else "FIRMWARE_UPDATE_END", ok))
    }

    /**
     * The DfuManager's reports: a dial's as DIAL_SEND_*, a firmware's as FIRMWARE_UPDATE_* (progress
     * shifted by 100); a sent UI package is followed by the firmware part.
     */
    private object PushCallback : DfuCallback {
        override fun onProgressChanged(progress: Int) {
            EventBus.getDefault().post(if (dial) MessageEvent("DIAL_SEND_PROGRESS", progress) else MessageEvent("FIRMWARE_UPDATE_PROGRESS", progress + 100))
        }

        override fun onSuccess() {
            if (dial || firmware.firmwareOnly) return endPush(true)
            firmware.firmwareOnly = true
            pushFile(false, firmware.fitCloudDfuPck ?: "")
        }

        override fun onError(errorType: Int, errorCode: Int) = endPush(false)
    }

    /** Sends a watch face unless a push is running. */
    fun sendDial(path: String) {
        if (isUpgrading) return
        isUpgrading = true
        isDialSent = false
        pushFile(true, path)
    }

    override fun isConnected() = device.isConnected

    /** Unbind: drops the link and forgets the watch. */
    override fun startScan() {
        device.close()
        UserDeviceManager.getInstance().deviceInfo.apply { isBind = false; UserDeviceManager.getInstance().saveDeviceInfo(this) }
    }

    /** Connects and binds the watch as the stored user; the link state goes to AppCameraHolder. */
    override fun bindDevice(info: BluetoothDeviceInfo) {
        platformCode = UserDeviceManager.getInstance().deviceInfo.platformCode
        link?.dispose()
        link = device.observerConnectionState().subscribe { onState(it) }
        val user = UserDeviceManager.getInstance().userInfo
        device.connect(info.scanResult.bleDevice.macAddress, user.name ?: "", true, user.gender == 1, age(user), user.height, user.weight)
    }

    private fun age(user: UserInfo) = user.birthday?.let { ((System.currentTimeMillis() - it.time) / 31557600000L).toInt().coerceAtLeast(0) } ?: 0

    /** On connect the watch's version, reminders, alarms, dial shape and battery are read before the success is told. */
    @Suppress("UNCHECKED_CAST")
    private fun onState(state: ConnectionState) {
        val holder = AppCameraHolder.getInstance()
        when (state) {
            ConnectionState.CONNECTING -> holder.setStatus("CONNECTIONNTING")
            ConnectionState.CONNECTED -> {
                platformCode = device.wristbandConfig.wristbandVersion.project
                UserDeviceManager.getInstance().deviceInfo.apply {
                    version = device.wristbandConfig.wristbandVersion.rawVersion
                    platformCode = this@DeviceWithPlatform.platformCode
                    createOrUpdate()
                }
                device.requestWristbandConfig().subscribe(ConfigSyncObserver(this) as SingleObserver<WristbandConfig>)
                device.requestAlarmList().subscribe(AlarmSyncConsumer<Any>(this), logError)
                device.requestDialBinInfo().subscribe(DialInfoObserver(this) as SingleObserver<DialBinInfo>)
                showDeviceInfo()
                holder.setStatus("CONNECTION_SUCCESS")
            }
            else -> if (!isUpgrading) holder.setStatus("CONNECTION_FAILED_RECONNECT")
        }
    }

    /** Sends this watch's alarms (RemindBean with remind false), repeat days as SaveAlarms reads them back. */
    private fun pushAlarms() {
        if (!send("alarms")) return
        val alarms = RemindBean().query { equalTo("bleMac", UserDeviceManager.getInstance().deviceInfo.bleAddress); equalTo("remind", false) }.map { r ->
            WristbandAlarm().apply {
                hour = r.startHour ?: 0
                minute = r.startMinute ?: 0
                isEnable = r.isOpen
                repeat = (0..6).sumOf { i -> if (r.repeat?.getOrNull((i + 1) % 7) == '1') 1 shl i else 0 }
            }
        }
        device.setAlarmList(alarms).subscribe({}, logError)
    }

    override fun disconnect() = device.close()

    /** Firmware update: unzips the package and sends its parts. */
    override fun setAddress(address: String) {
        if (isUpgrading || !send("firmware $address")) return
        isUpgrading = true
        firmware.apply { firmwareOnly = false; uiPackagePath = ""; fitCloudDfuPck = null }
        FirmwareUnzipCoroutine(firmware, address, File(OSportApplciation.getContext().cacheDir, "fitcloud_firmware").path).run()
    }

    override fun setName(name: String) = setAddress(name)
    override fun connect2() { send("language") }
    override fun setUserInfo(user: UserInfo) {
        if (send("userInfo")) device.setUserInfo(user.gender == 1, age(user), user.height, user.weight).subscribe({}, logError)
    }

    /** Sync: every record the watch holds goes through SyncDataHandler, then its latest readings. */
    @Suppress("UNCHECKED_CAST")
    override fun setDate(date2: Date) {
        if (!send("sync $date2")) return
        val handler = SyncDataHandler<Any, Any>(this)
        device.syncData().concatMapCompletable { handler.apply(it) as Completable }.subscribe({ AppLogger.log("FitCloud 同步完成") }, logError)
        device.requestLatestHealthy().subscribe(HealthyDataConsumer.INSTANCE as Consumer<HealthyDataResult>, logError)
    }

    override fun setReminds(rs: List<RemindBean>) {
        BleCommandSender.DeviceHelper.deleteReminds(this, rs)
        pushAlarms()
    }
    override fun addRemind(r: RemindBean) = pushAlarms()
    override fun enableRemind(r: RemindBean) = pushAlarms()
    override fun disableRemind(r: RemindBean) = pushAlarms()
    override fun editRemind(r: RemindBean) = pushAlarms()
    override fun updateRemind(r: RemindBean) = pushAlarms()
    override fun deleteRemind(r: RemindBean) = pushAlarms()
    override fun setNotification(n1: NotificationDate) { send("notification") }
    override fun clearAll() {}
    override fun findDevice() {
        if (send("findDevice")) device.findWristband().subscribe({}, logError)
    }
    override fun setWeather(city: String, temp: Double, maxTemp: Double, minTemp: Double, type: Int, forecasts: List<LocalWeatherBean>) { send("weather $city") }
    override fun refreshWeather() {}
    override fun setSwitches(sync: Boolean, alert: Boolean) { send("switches") }
    override fun setSyncEnabled(sync: Boolean) { send("camera $sync") }
    override fun setAlertEnabled(alert: Boolean) { send("hourFormat $alert") }
    override fun syncData() { send("reset") }
    override fun setFindPhoneEnabled(enabled: Boolean) { send("unit") }
    override fun onDestroy() = device.close()
    override fun showLoading() {}
    /** Battery: stored on the watch record and told with UPDATE_TYPE_BATTERY. */
    override fun showDeviceInfo() {
        if (send("battery")) device.requestBattery().subscribe({ b ->
            UserDeviceManager.getInstance().deviceInfo.apply { battery = b.percentage; createOrUpdate() }
            EventBus.getDefault().postSticky(MessageEvent("UPDATE_TYPE_BATTERY"))
        }, logError)
    }
}
