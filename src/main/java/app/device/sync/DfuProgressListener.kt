/*
 * Receives Nordic DFU library callbacks for a firmware update, and only three of them do more than
 * log. Progress posts FIRMWARE_UPDATE_PROGRESS with the percent shifted by 100. Completion clears
 * and saves the stored isDFU flag, unregisters watchManager.dfuProgressListener and posts
 * FIRMWARE_UPDATE_END true. An error posts FIRMWARE_UPDATE_END false.
 */
package app.device.sync

import app.event.MessageEvent
import app.util.AppLogger as Logger
import com.dradanor.orunningplus.OSportApplciation
import com.vicpin.krealmextensions.save
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import org.greenrobot.eventbus.EventBus

/**
 * nordic 升级进度监听
 */
internal class DfuProgressListener(private val watchManager: WatchManager) : DfuProgressListenerAdapter() {
    override fun onDeviceConnecting(deviceAddress: String) {
        super.onDeviceConnecting(deviceAddress)
        Logger.info("nordic 升级监听 onDeviceConnecting  $deviceAddress")
    }

    override fun onDeviceConnected(deviceAddress: String) {
        Logger.info("nordic 升级监听 固件升级  ")
    }

    override fun onDfuProcessStarting(deviceAddress: String) {
        Logger.info("nordic 升级监听 开始固件升级中  ")
    }

    override fun onDfuProcessStarted(deviceAddress: String) {
        Logger.info("nordic 升级监听 开始固件升级")
    }

    override fun onEnablingDfuMode(deviceAddress: String) {
        Logger.info("dfu模式  s $deviceAddress")
    }

    override fun onProgressChanged(deviceAddress: String,   percent: Int, speed: Float,avgSpeed: Float,  currentPart: Int,  partsTotal: Int) {
        super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal)
        Logger.info("nordic 升级监听  $percent")
        // The posted value is percent plus 100, so 40 percent goes out as 140; UiMessageHandler
        // applies the same offset.
        EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_PROGRESS", percent + 100))
    }

    override fun onFirmwareValidating(deviceAddress: String) {
        Logger.info("nordic 升级监听 固件校验中。。")
    }

    override fun onDeviceDisconnecting(deviceAddress: String) {
        Logger.info("nordic 升级监听 固件设备断开中")
    }

    override fun onDeviceDisconnected(deviceAddress: String) {
        Logger.info("nordic 升级监听 固件设备已断开")
    }

    override fun onDfuCompleted(deviceAddress: String) {
        super.onDfuCompleted(deviceAddress)
        Logger.info("nordic 升级监听  onDfuCompleted")
        val deviceInfo = UserDeviceManager.instance.getDeviceInfo()
        // With isDFU cleared, later status changes in BleConnectionCallback take the normal
        // connection branch.
        deviceInfo.isDFU = false
        deviceInfo.save()
        // Unregistering here stops further DFU callbacks to watchManager's listener once the
        // update has finished.
        DfuServiceListenerHelper.unregisterProgressListener(OSportApplciation.getContext(), watchManager.dfuProgressListener)
        EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", true))
    }

    override fun onDfuAborted(deviceAddress: String) {
        // An abort only logs, so no FIRMWARE_UPDATE_END event is posted for it.
        Logger.info("nordic 升级监听 固件升级退出")
    }

    override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
        super.onError(deviceAddress, error, errorType, message)
        Logger.error("nordic 升级监听 固件升级失败 $deviceAddress  $error   $errorType  $message")
        EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", false))
    }
}
