/*
 * Relays download events for a dial file to a ClockFaceFragment, then pushes the finished file to
 * the current device. setListener must run first, because every callback uses the lateinit obj.
 * Download progress fills the first half of the fragment's progress bar. A failed download ends
 * the send through a DIAL_SEND_END event carrying false.
 */
package com.dradanor.orunningplus.function.main.clockface

import app.device.sync.AppCameraHolder
import app.device.sync.DeviceWithPlatform
import app.device.sync.NordicDfuManager
import app.device.sync.UserDeviceManager
import app.device.sync.WatchManager
import app.device.sync.WatchSettings
import app.event.MessageEvent
import app.util.AppLogger
import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask
import org.greenrobot.eventbus.EventBus

class `ClockFaceFragment$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {

    override fun onTaskRunning(task: DownloadTask) {
        // The first progress report cancels the fragment's 10-second upgradeTimer, so its timeout
        // action never runs once data is flowing.
        obj.run {
            upgradeTimer?.let {
                it.dispose()
                upgradeTimer = null
                AppLogger.log("取消升级监听 ")
            }
        }
        val progress = task.percent
        // Halved so the download fills 0–50 of the bar; for example, 80% shows as 40.
        obj.updateDownloadProgress(progress / 2)

        AppLogger.log("表盘文件下载进度 $progress  ")
    }

    override fun onTaskStart(task: DownloadTask) {
        AppLogger.log("onTaskStart  ${obj.isSending} ${task.filePath}  ${task.key}")
    }

    override fun onTaskFail(task: DownloadTask, e: Exception?) {

        AppLogger.log("--- 表盘下载失败  DIAL_SEND_END  false")
        // The fragment handles this event by clearing isSending, showing the error toast and
        // hiding the progress button.
        EventBus.getDefault().post(MessageEvent("DIAL_SEND_END", false))
    }

    override fun onTaskComplete(task: DownloadTask) {

        AppLogger.log("表盘下载完成  ${obj.isSending} ${task.filePath}  ${task.key}")
        obj.run {
            upgradeTimer?.let {
                it.dispose()
                upgradeTimer = null
                AppLogger.log(" com 取消升级监听 ")
            }
        }
        obj.updateDownloadProgress(50)
        val dlManager = AppCameraHolder.getInstance()
        val filePath = task.filePath
        AppLogger.log("snedDial  $filePath")
        // Which push call runs depends on the class of the current device; a device matching none
        // of these classes gets nothing.
        val device = dlManager.currentDevice
        if(device is WatchSettings){
            device.sendWatchFace(filePath)
        }else if(device is WatchManager){

            device.dialFileWritten = false

            device.startDialPush(filePath)
        }else if(device is DeviceWithPlatform){
            AppLogger.log("-- snedDial")
            // If a push is already in progress, this returns early and the bar stays at 50.
            if(device.isUpgrading){
                AppLogger.log("snedDial 正在升级中")
                return
            }
            device.isUpgrading = true
            device.isDialSent = false
            device.pushFile(true, filePath)
        }else if (device is NordicDfuManager) {
            // A Nordic device gets the file only when its bracelet type is one of those listed.
            when (UserDeviceManager.getInstance().deviceInfo.braceletType) {
                "0", "4", "10", "20", "21" -> device.pushWatchFace(filePath)
            }
        }
    }

    override fun setListener(obj: Any?) {
        this.obj = obj as ClockFaceFragment
    }

    private lateinit var obj: ClockFaceFragment
}
