/*
 * Unpacks a firmware archive into a folder and picks out the firmware package and the UI package
 * by file-name prefix. It stores their paths on the FirmwareManager and starts the DFU transfer.
 * When no UI path is set, it marks the run firmware-only and sends the firmware package with flag
 * true. Otherwise it sends the UI package first with flag false. Any exception clears isUpgrading,
 * sets a reconnect status and posts FIRMWARE_UPDATE_END with false.
 */
package app.device.sync

import app.event.MessageEvent
import app.util.AppLogger
import app.util.listFilePaths
import app.util.unzipFile

class FirmwareUnzipCoroutine(
    private val mgr: FirmwareManager,
    private val dfuFilePath: String,
    private val sdpathFirmware: String
) {

    fun run() {
        try {
            unzipFile(dfuFilePath, sdpathFirmware, true)
            listFilePaths(sdpathFirmware)?.forEach {
                if (!it.startsWith("._")) {
                    // If several entries share a prefix, the one listed last wins, because each
                    // match overwrites the path.
                    if (it.startsWith("app_MP")) {
                        mgr?.fitCloudDfuPck = "$sdpathFirmware/$it"
                    }
                    if (it.startsWith("JY")) {
                        mgr?.uiPackagePath = "$sdpathFirmware/$it"
                    }
                }
            }
            AppLogger.info("解析DFU地址    fitCloudDfuPck  ${mgr?.fitCloudDfuPck}")
            // A null uiPackagePath makes this comparison false, so it goes to the UI branch, not
            // the firmware-only one.
            if (mgr?.uiPackagePath?.isEmpty() == true) {
                AppLogger.info("UI部分为空 --直接升级固件部分   ${mgr?.fitCloudDfuPck}")
                mgr?.firmwareOnly = true
                mgr?.dfuManager?.start(mgr?.fitCloudDfuPck, true)
            } else {
                AppLogger.info("FitCloud 解压文件  先升级固件 UI部分   ${mgr?.uiPackagePath}")
                mgr?.dfuManager?.start(mgr?.uiPackagePath, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mgr?.isUpgrading = false

            AppCameraHolder.getInstance()
                .setStatus("CONNECTION_FAILED_RECONNECT")
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", false))
            AppLogger.info("文件解压出错  $e")
        }
    }
}
