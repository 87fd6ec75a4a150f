/*
 * TimerTask that sends its fixed byte array through WatchManager.bleManager when the timer fires,
 * then logs it in hex.
 */
package app.device.sync

import app.util.ByteUtils
import app.util.AppLogger
import java.util.TimerTask

/**
 * 发送指令延迟定时任务
 */
class SendInstructionTask(private val bytes: ByteArray) : TimerTask() {
    override fun run() {
        WatchManager.bleManager.sendCommand(bytes)
        AppLogger.info("sendInstruction 发送数据 ${ByteUtils.toHexString(bytes)}")
    }
}
