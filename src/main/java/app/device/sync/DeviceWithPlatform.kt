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
import com.htsmart.wristband2.bean.WristbandConfig
import com.htsmart.wristband2.dfu.DfuManager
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
    @JvmField val wristbandConfig: Lazy<WristbandConfig> = lazy { device.wristbandConfig }
    /** The dial shape the watch reported (DialInfoObserver). */
    @JvmField var lcd = 0
    @JvmField var platformCode: String? = null
    private val firmware = FirmwareManager().apply { dfuManager = DfuManager() }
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
        if (send("pushFile $path") && firmware.dfuManager!!.start(path, !isDial)) return
        isUpgrading = false
        EventBus.getDefault().post(MessageEvent(if (isDial) "DIAL_SEND_END" else "FIRMWARE_UPDATE_END", false))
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

    override fun bindDevice(info: BluetoothDeviceInfo) {
        platformCode = UserDeviceManager.getInstance().deviceInfo.platformCode
        AppCameraHolder.getInstance().setStatus(if (send("bind ${info.scanResult.bleDevice.macAddress}")) "CONNECTION_SUCCESS" else "CONNECTION_FAILED_RECONNECT")
    }

    override fun disconnect() = device.close()

    /** Firmware update: unzips the package and sends its parts. */
    override fun setAddress(address: String) {
        if (isUpgrading || !send("firmware $address")) return
        isUpgrading = true
        FirmwareUnzipCoroutine(firmware, address, File(OSportApplciation.getContext().cacheDir, "fitcloud_firmware").path).run()
    }

    override fun setName(name: String) = setAddress(name)
    override fun connect2() { send("language") }
    override fun setUserInfo(user: UserInfo) { send("userInfo") }
    override fun setDate(date2: Date) { send("sync $date2") }
    override fun addRemind(r: RemindBean) { send("addRemind") }
    override fun enableRemind(r: RemindBean) { send("enableRemind") }
    override fun disableRemind(r: RemindBean) { send("disableRemind") }
    override fun editRemind(r: RemindBean) { send("editRemind") }
    override fun updateRemind(r: RemindBean) { send("updateRemind") }
    override fun deleteRemind(r: RemindBean) { send("deleteRemind") }
    override fun setNotification(n1: NotificationDate) { send("notification") }
    override fun clearAll() {}
    override fun findDevice() { send("findDevice") }
    override fun setWeather(city: String, temp: Double, maxTemp: Double, minTemp: Double, type: Int, forecasts: List<LocalWeatherBean>) { send("weather $city") }
    override fun refreshWeather() {}
    override fun setSwitches(sync: Boolean, alert: Boolean) { send("switches") }
    override fun setSyncEnabled(sync: Boolean) { send("camera $sync") }
    override fun setAlertEnabled(alert: Boolean) { send("hourFormat $alert") }
    override fun syncData() { send("reset") }
    override fun setFindPhoneEnabled(enabled: Boolean) { send("unit") }
    override fun onDestroy() = device.close()
    override fun showLoading() {}
    override fun showDeviceInfo() { send("battery") }
}
