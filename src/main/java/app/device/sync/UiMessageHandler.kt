/*
 * Dispatches firmware-update messages by msg.what. Most codes only log, code 5 reconnects GATT to
 * IPCConstant.address with a new BleGattCallback, and code 8 turns a progress value into EventBus
 * progress or end events. Codes 0, 1 and 4 need a String in msg.obj and code 8 needs an Int, and a
 * null or differently typed obj makes the cast throw.
 */
package app.device.sync

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Build
import android.os.Handler
import android.os.Message
import app.event.MessageEvent
import app.firmware.ota.BleGattCallback
import app.firmware.ota.IPCConstant
import app.util.AppLogger as Logger
import com.dradanor.orunningplus.OSportApplciation
import org.greenrobot.eventbus.EventBus

/**
 * UI控制handler
 */
class UiMessageHandler :Handler(){
    override fun handleMessage(msg:Message) {

        when (msg.what) {
            0 -> {
                val step = msg.obj as String
                Logger.info("消息  UI_CMD_UPDATE_OTA_STEP  $step")

            }
            1 -> {
                val errorString = msg.obj as String
                Logger.info("消息  UI_CMD_UPDATE_ERROR_MSG  $errorString")

            }
            2 -> {
                Logger.info("消息  UI_CMD_SCAN_BTN_CHECK  ")

            }
            3 -> {
                Logger.info("消息  UI_CMD_SCAN_BTN_UNCHECK  ")

            }
            4 -> {
                val tmpString = msg.obj as String
                Logger.info("消息  UI_CMD_UPDATE_TIMER_COUNTE  $tmpString")

            }
            5 -> {
                Logger.info("消息  UI_CMD_RECONNECT  ")
                val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
                val device = defaultAdapter.getRemoteDevice(IPCConstant.address)
                val bleGattCallback = BleGattCallback()
                val application =OSportApplciation.getContext()
                // The new callback gets this handler as its target before the connection is
                // opened.
                bleGattCallback.handler = this
                // Below API 23 no reconnect is attempted, because only the LE-transport overload
                // is called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    device.connectGatt(application, false, bleGattCallback, BluetoothDevice.TRANSPORT_LE)
                }
            }
            6 -> Logger.info("消息  UI_CMD_DEVICE_BEING_CLICKED  ")
            7 -> Logger.info("消息  UI_CMD_DEVICE_CLICK_RESPONSED  ")
            8 -> {
                val progress = msg.obj as Int
                Logger.info("消息  升级进度  $progress")
                // Values below 100 are shifted by 100 as in DfuProgressListener, so 55 posts 155,
                // while 100 or more ends the update as successful.
                if (progress < 100){
                    EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_PROGRESS", progress + 100))
                }else {
                    EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", true))
                }
            }
            else -> Logger.info("PXI  未知   ")
        }
    }
}
