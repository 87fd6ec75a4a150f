/*
 * Reacts to BLE link events for the watch: status changes, device connection and incoming command
 * bytes. onStatusChanged picks between firmware-update mode and normal mode from the stored device
 * info's isDFU flag. In update mode a successful connection starts the upgrade routine matching
 * braceletType. In normal mode it records the derived update address and schedules
 * SendInitCommandTask. onCommand_d2a first paces outgoing multi-packet sends by calling
 * watchManager.sendNextPacket on matching replies, then hands the bytes to the shared DataParser,
 * while status strings for the UI are published through AppCameraHolder.
 */
package app.device.sync

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.bluetooth.manager.BleConnectListener
import app.ble.sender.DataParser
import app.util.ByteUtils
import app.util.AppLogger
import app.util.AppLogger as Logger
import app.util.DeviceUtils
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity
import java.io.File

/**
 * Holds no state of its own; everything it reads or changes lives in watchManager or in the
 * singletons it calls.
 */
class BleConnectionCallback(private val watchManager: WatchManager) :BleConnectListener {
    override fun onStatusChanged(status: Int) {
        AppLogger.info("  onConnectState    $status")
        // This value is used by the normal branch; the update branch reads device info again below
        // instead of reusing it.
        val info = UserDeviceManager.instance.getDeviceInfo()
        when {
            info.isDFU -> {
                watchManager .also {
                    Logger.info("连接DFU设备  $status")
                    // Status 2 is the case the normal branch logs as a successful connection, and
                    // only then does an upgrade begin.
                    if (status == 2) {
                        // DFU设备连接成功
                        AppCameraHolder.instance.setStatus("CONNECTION_SUCCESS")
                        Logger.info("DFU设备连接成功  准备开始升级")
                        val deviceInfo = UserDeviceManager.instance.getDeviceInfo()
                        val address = deviceInfo.dfuBleAddress
                        val type = deviceInfo.braceletType
                        // braceletType selects the routine: "0", "20"/"21" and "10" use
                        // pendingFilePath and do nothing when it is null, while every other value
                        // uses dfuFilePath.
                        when (type) {
                            "0" -> //nordic平台
                            {
                                it.pendingFilePath?.let { path ->
                                    Logger.info("nordic 平台开始升级  $path")
                                    Logger.info("nordic 文件是否存在  " + File(path).exists())
                                    // For this type the path is only handed to
                                    // NordicDfuManager.setName; no start call follows in this
                                    // branch.
                                    NordicDfuManager.instance.setName(path)
                                }
                            }
                            "20", "21" -> { //锐域平台
                                Logger.info("启动 锐域平台 升级方法 filePath " + (it.pendingFilePath.isNullOrEmpty()).toString() + " ")
                                it.pendingFilePath?.let { path ->
                                    if (!it.isFirmwareActivityOnTop()) {
                                        val context = OSportApplciation.getContext()
                                        context.startActivity(Intent(context, FirmwareUpdateActivity::class.java).apply {
                                            putExtra("IsUnfinished", true)
                                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        })
                                    }
                                    // The upgrade starts whether or not the activity was launched
                                    // just now.
                                    it.startFirmwareUpgrade(path)
                                }
                            }
                            "10" -> {
                                it.pendingFilePath?.let { path ->
                                    if (!it.isFirmwareActivityOnTop()) {
                                        val context = OSportApplciation.getContext()
                                        context.startActivity(Intent(context, FirmwareUpdateActivity::class.java).apply {
                                            putExtra("IsUnfinished", true)
                                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        })
                                    }
                                    // startPxiOta runs only on API 23 and above; on older versions
                                    // the screen opens but no upgrade starts.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        it.startPxiOta(path)
                                    }
                                }
                            }
                            else -> {
                                Logger.info("nordic 平台开始升级  " + deviceInfo.dfuFilePath)
                                Logger.info("nordic 文件是否存在  " + File(deviceInfo.dfuFilePath).exists())
                                // The !! makes a null dfuFilePath throw a NullPointerException
                                // inside this callback; the target is bleAddress, not the
                                // dfuBleAddress read above.
                                it.startNordicDfu( deviceInfo.dfuFilePath!!, deviceInfo.bleAddress)
                            }
                        }
                    } else if (status == 1) {
                        // In update mode status 1 only logs and 0 or 3 do nothing, so the send
                        // state is not reset on this path.
                        Logger.info("deviceDFUStateConnect: 正在连接中")
                    } else if (status == 0 || status == 3) {
                    }
                }
            }
            else -> {
                when (status) {
                    1 -> Logger.info("连接中").let {
                        AppCameraHolder.instance.setStatus("CONNECTIONNTING")
                    }
                    2 -> {
                        val sn = info.bleAddress
                        // An empty address skips deriving and saving the update address; the init
                        // command is still scheduled.
                        if (sn.length > 0) {
                            // The derived value is stored as dfuBleAddress and persisted, so later
                            // reads of device info carry it.
                            val dfuSN = DeviceUtils.getStrictAddress(sn)
                            // 把dfu地址表示出来 管理
                            info.dfuBleAddress = dfuSN
                            UserDeviceManager.instance.saveDeviceInfo(info)
                        }

                        Logger.info("连接成功  $info")
                        // Posting to the main looper with a 1000 ms delay runs the init command on
                        // the main thread one second after connection, whichever thread delivers
                        // this callback.
                        Handler(Looper.getMainLooper()).postDelayed(SendInitCommandTask, 1000)
                    }
                    0, 3 -> {
                        // Status 0 and 3 share the failure path: the send state is reset before
                        // the failed-reconnect status is published.
                        Logger.info("连接失败")
                        //断开的时候重置发送状态
                        watchManager.resetSendState()
                        AppCameraHolder.instance.setStatus("CONNECTION_FAILED_RECONNECT")

                    }
                    else -> {
                    }
                }
            }
        }
    }
    override fun onConnectDevice(device: BluetoothDevice?) {
        AppLogger.info("  onConnectDevice    ${device?.name}")
    }
    /**
     * Runs two stages on each received frame: pacing only while commandQueue has entries, then
     * parsing, which is skipped entirely if the application context or the event listener is null.
     */
    override fun onCommand_d2a(bytes: ByteArray) {
        AppLogger.log(5, "OplayerCOMMAND", " Receive ${ByteUtils.toHexString(bytes)}")
        //分包发送处理
        if (!watchManager.commandQueue.isEmpty()) {
            // At least 12 bytes are required before the command id at offset 8 and the op type at
            // offset 10 are read; shorter replies never advance the queue.
            if (bytes.size >= 12) {
                val cmdId = bytes[8]
                val cmdOpType = bytes[10]
                Logger.info("mainType = " + ByteUtils.toShortHex(byteArrayOf(cmdId)) + ", type = " + ByteUtils.toShortHex(byteArrayOf(cmdOpType)))
                // 收到这些回复后继续发送下一包
                when (cmdId.toInt()) {
                    1 -> if (cmdOpType.toInt() == 19) watchManager.sendNextPacket()
                    2 -> if (cmdOpType.toInt() == 32 || cmdOpType.toInt() == 39 || cmdOpType.toInt() == 47)
                        watchManager.sendNextPacket()
                    4 -> if (cmdOpType.toInt() == 65) watchManager.sendNextPacket()
                    // Byte.toInt() keeps the sign, so op types of 0x80 and above arrive negative;
                    // for example 0xA2 compares as -94.
                    10 -> when (cmdOpType.toInt()) {

                        -94, -93, -92, -91, -89, -83, -81 -> watchManager.sendNextPacket()
                    }
                    18 -> if (cmdOpType.toInt() == 2 || cmdOpType.toInt() == 9) watchManager.sendNextPacket()
                    22 -> if (cmdOpType.toInt() == 2 || cmdOpType.toInt() == 6) watchManager.sendNextPacket()
                    else -> {
                    }
                }
            }
        }
        //分包接收处理
        val packer = WatchManager.commandManager
        val application =OSportApplciation.getContext()
        val bleEventListener = watchManager.bleEventListener
        if (application != null && bleEventListener != null) {
            // The parser is created lazily on first use and kept on the shared commandManager, so
            // later frames reuse the same instance.
            if (packer.packetSender == null) {
                packer.packetSender = DataParser(application)
            }
            // A parse failure is logged with the frame in hex and swallowed, so one malformed
            // frame does not escape the BLE callback.
            try {
                packer.packetSender.parseCommand(bytes, bleEventListener)
            } catch (e: Exception) {
                e.printStackTrace()
                app.util.AppLogger.error("数据解析错误   $e\n" + ByteUtils.toHexString(bytes))
            }
        }
    }
}
