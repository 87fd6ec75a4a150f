/*
 * Receives Aria download callbacks for FirmwareUpdateActivity, which is bound through setListener;
 * that must happen before any callback, since each one dereferences obj with !!. Running progress
 * is halved onto the activity's bar, e.g. 80% shows 40, and completion sets 50 and hands the file
 * to the update. A failure posts FIRMWARE_DOWNLOAD_FILE_ERROR and re-enables the check button.
 */
package com.dradanor.orunningplus.function.firmware

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.vicpin.krealmextensions.save
import app.device.sync.AppCameraHolder
import app.device.sync.UserDeviceManager
import app.text.Helpers.sendTextMessage
import app.util.AppLogger as LogUtils
import kotlinx.android.synthetic.main.activity_firmware_update.*
import org.greenrobot.eventbus.EventBus

class `FirmwareUpdateActivity$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {
    private var obj : FirmwareUpdateActivity? = null
    override fun onTaskComplete(task: DownloadTask) {
        val obj = this.obj!!
        LogUtils.iNetWork("下载完成   ${task.filePath}")
        obj.updateProgress(50)
        // A resumed update saves isDFU and the new path itself and starts directly, skipping
        // startFirmwareUpdate and its state "0" report.
        if (obj.isUnfinished){
            UserDeviceManager.getInstance().deviceInfo.apply {
                isDFU = true
                dfuFilePath = task.filePath
                save()
            }
            AppCameraHolder.getInstance().startUpdate(task.filePath)
        }else {
            obj.startFirmwareUpdate(task.filePath)
        }
    }

    override fun onTaskFail(task: DownloadTask, e: Exception?) {
        val obj = this.obj!!
        LogUtils.iNetWork("下载失败  ")
        sendTextMessage("FIRMWARE_DOWNLOAD_FILE_ERROR", EventBus.getDefault())
        obj.bt_firmware_check.isEnabled = true
        obj.updateTimer.cancelTask()
    }

    override fun onTaskRunning(task: DownloadTask) {
        val obj = this.obj!!
        var progress = task.percent
        obj.updateProgress(progress/2)
        LogUtils.iNetWork("文件下载进度 $progress  ")
    }

    override fun setListener(obj: Any?) {
        this.obj = obj as FirmwareUpdateActivity?
    }
}
