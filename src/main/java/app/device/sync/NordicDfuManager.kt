package app.device.sync

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Message
import app.event.MessageEvent
import app.firmware.ota.BleGattCallback
import app.firmware.ota.IPCConstant
import app.text.Helpers
import app.util.AppLogger
import com.valbelia.bluetooth.KCTBluetoothManager
import com.valbelia.bluetooth.callback.ClockDialPushCallback
import com.valbelia.bluetooth.conn.ClockDialPushController
import com.dradanor.orunningplus.OSportApplciation
import io.realm.RealmQuery

/**
 * Holds the DFU progress listener plus the nested handler, providers, query and callback used for
 * firmware updates and dial pushes.
 */
class NordicDfuManager private constructor() {

    /**
     * Shared listener. Completion posts FIRMWARE_UPDATE_END with true and errors post it with
     * false, through org.greenrobot.eventbus.EventBus.getDefault().post. Abort posts nothing.
     */
    private val nordicDfuFirmwareUpdateListenerC: com.cqkct.fundo.dfu.DfuProgressListenerAdapter =
        object : com.cqkct.fundo.dfu.DfuProgressListenerAdapter() {
            override fun onDeviceConnected(deviceAddress: String) {
                Helpers.callbackConcatTwo(
                    " DfuProgressListener: onDeviceConnected ",
                    deviceAddress,
                    AppLogger.INSTANCE
                )
            }

            override fun onDeviceConnecting(deviceAddress: String) {
                AppLogger.INSTANCE.debug("DfuProgressListener: onDeviceConnecting  $deviceAddress ")
            }

            override fun onDeviceDisconnected(deviceAddress: String) {
                AppLogger.INSTANCE.debug("DfuProgressListener: onDeviceDisconnected  $deviceAddress ")
            }

            override fun onDeviceDisconnecting(deviceAddress: String) {
                AppLogger.INSTANCE.debug("DfuProgressListener: onDeviceDisconnecting  $deviceAddress ")
            }

            override fun onDfuAborted(deviceAddress: String) {
                AppLogger.INSTANCE.debug("DfuProgressListener: onDfuAborted  $deviceAddress ")
            }

            override fun onDfuCompleted(deviceAddress: String) {
                AppLogger.INSTANCE.debug("DfuProgressListener: onProgressChanged 固件升级完成")
                // This is the same end event that case 8 of UiCommandHandler posts once progress
                // reaches 100.
                org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", true))
            }

            override fun onDfuProcessStarted(deviceAddress: String) {
                AppLogger.INSTANCE.debug("DfuProgressListener: onDfuProcessStarted  $deviceAddress ")
            }

            override fun onDfuProcessStarting(deviceAddress: String) {
                AppLogger.INSTANCE.debug("DfuProgressListener: onDfuProcessStarting  $deviceAddress ")
            }

            override fun onEnablingDfuMode(deviceAddress: String) {
                AppLogger.INSTANCE.debug("DfuProgressListener: onEnablingDfuMode  $deviceAddress ")
            }

            override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
                AppLogger.INSTANCE.error("DfuProgressListener: onError 固件升级失败 " + deviceAddress + "  " + error + "   " + errorType + "  " + message)
                org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", false))
            }

            override fun onFirmwareValidating(deviceAddress: String) {
                AppLogger.INSTANCE.debug("DfuProgressListener: onFirmwareValidating  $deviceAddress ")
            }

            override fun onProgressChanged(
                deviceAddress: String,
                progress: Int,
                speed: Float,
                averageSpeed: Float,
                currentPart: Int,
                totalParts: Int,
            ) {
                AppLogger.INSTANCE.debug("DfuProgressListener: onProgressChanged  $progress")
                // Progress is offset by 100, so 42 percent is sent as 142. Values from this
                // listener run from 100 to 200.
                org.greenrobot.eventbus.EventBus.getDefault()
                    .g(MessageEvent("FIRMWARE_UPDATE_PROGRESS", progress + 100))
            }
        }

    fun getNordicDfuFirmwareUpdateListener(): com.cqkct.fundo.dfu.DfuProgressListenerAdapter {
        return nordicDfuFirmwareUpdateListenerC
    }
    /**
     * Handler() with no looper binds to the creating thread's looper, so it must be built on a
     * thread that has one. Codes 0 to 4, 6 and 7 only log.
     */
    open class UiCommandHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    // msg.obj must be a non-null String here and in cases 1 and 4, or Kotlin's as
                    // cast throws.
                    AppLogger.INSTANCE.debug("消息  UI_CMD_UPDATE_OTA_STEP  " + msg.obj as String)
                }

                1 -> {
                    AppLogger.INSTANCE.debug("消息  UI_CMD_UPDATE_ERROR_MSG  " + msg.obj as String)
                }

                2 -> {
                    AppLogger.INSTANCE.debug("消息  UI_CMD_SCAN_BTN_CHECK  ")
                }

                3 -> {
                    AppLogger.INSTANCE.debug("消息  UI_CMD_SCAN_BTN_UNCHECK  ")
                }

                4 -> {
                    AppLogger.INSTANCE.debug("消息  UI_CMD_UPDATE_TIMER_COUNTE  " + msg.obj as String)
                }

                5 -> {
                    AppLogger.INSTANCE.debug("消息  UI_CMD_RECONNECT  ")
                    // Reconnects to the stored IPCConstant.address, and the new callback reports
                    // back to this same handler. autoConnect is false, so this is a direct
                    // attempt. TRANSPORT_LE forces the LE link on dual-mode devices.
                    val remoteDevice = BluetoothAdapter.getDefaultAdapter()
                        .getRemoteDevice(IPCConstant.address)
                    val gattCallback = BleGattCallback()
                    gattCallback.handler = this
                    remoteDevice.connectGatt(
                        OSportApplciation.context,
                        false,
                        gattCallback,
                        BluetoothDevice.TRANSPORT_LE
                    )
                }

                6 -> {
                    AppLogger.INSTANCE.debug("消息  UI_CMD_DEVICE_BEING_CLICKED  ")
                }

                7 -> {
                    AppLogger.INSTANCE.debug("消息  UI_CMD_DEVICE_CLICK_RESPONSED  ")
                }

                8 -> {
                    // msg.obj must be a boxed Int here.
                    val progress = msg.obj as Int
                    Helpers.callbackConcat(
                        "消息  升级进度  ",
                        progress,
                        AppLogger.INSTANCE
                    )
                    // Below 100 the value is forwarded with the same +100 offset as the listener,
                    // so 57 becomes 157. At 100 or more no progress is posted and the update ends
                    // as a success.
                    if (progress < 100) {
                        org.greenrobot.eventbus.EventBus.getDefault()
                            .g(MessageEvent("FIRMWARE_UPDATE_PROGRESS", progress + 100))
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", true))
                    }
                    return
                }

                else -> {
                    AppLogger.INSTANCE.debug("PXI  未知   ")
                }
            }
        }
    }

    /**
     * Each call builds a new NordicDfuManager. The nested class can reach the private constructor.
     */
    open class BleControllerProvider : () -> Any {
        override fun invoke(): Any {
            return NordicDfuManager()
        }
    }
    /**
     * Unlike BleControllerProvider, this returns the manager's shared instance on every call.
     */
    object KctManagerProvider : () -> Any {
        override fun invoke(): Any {
            return KCTBluetoothManager.getInstance()
        }
    }
    open class GattConnectTask(private val device: BluetoothDevice, private val gattCallback: BleGattCallback) : Runnable {
        override fun run() {
            // device.name may be null and then logs as "null".
            AppLogger.INSTANCE.debug("连接设备  name " + device.name + "  address   " + device.address)
            // This is set before connectGatt starts, so it is already true when gattCallback's
            // events arrive.
            IPCConstant.finished = true
            device.connectGatt(
                OSportApplciation.context,
                false,
                gattCallback,
                BluetoothDevice.TRANSPORT_LE
            )
        }
    }
    /**
     * Both filters apply together: rows whose bleMac is the current device's address and whose
     * remind is false. The address is read on every invoke.
     */
    object ReminderQuery : (RealmQuery<*>) -> Unit {
        override fun invoke(query: RealmQuery<*>) {
            query.equalTo("bleMac", UserDeviceManager.getInstance().getDeviceInfo().bleAddress)
            query.equalTo("remind", false)
        }
    }
    /**
     * Error and success both end in DIAL_SEND_END. Cancellation posts nothing, so a listener
     * waiting for the end event is not told.
     */
    open class DialPushSuccessCallback : ClockDialPushCallback {
        override fun onCancelled(controller: ClockDialPushController) {

        }

        override fun onError(controller: ClockDialPushController, throwable: Throwable) {
            AppLogger.INSTANCE.debug("--- fundomanager  DIAL_SEND_END  false")
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("DIAL_SEND_END", false))
            AppLogger.INSTANCE.error("推送失败  $throwable")
        }

        override fun onPreparing(controller: ClockDialPushController) {
            AppLogger.INSTANCE.debug("fundo onPreparing")
            Helpers.sendTextMessage("DIAL_SEND_START", org.greenrobot.eventbus.EventBus.getDefault())
        }

        override fun onProgress(controller: ClockDialPushController, progress: Int) {
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("DIAL_SEND_PROGRESS", progress))
        }

        override fun onSuccess(controller: ClockDialPushController) {
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("DIAL_SEND_END", true))
        }

        override fun onValidating(controller: ClockDialPushController) {
            AppLogger.INSTANCE.debug("onValidating onPreparing")
        }

    }

}
