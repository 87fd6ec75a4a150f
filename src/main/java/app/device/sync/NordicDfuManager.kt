/*
 * Binding starts in bindDevice, which registers connectListener and connects. A connect event then
 * schedules BindDeviceTask, and a bind reply of state 0 in receiveListener sends the start-up
 * burst of time, language, firmware, settings, user and sync requests. Incoming frames pass
 * through getIntactData before any parsing, so the receive buffer, offset and pending count carry
 * state from one notification to the next. While the stored device is flagged for DFU, the same
 * connect listener resumes the update instead of binding, using the file path kept from setAddress
 * or setName. Update results reach screens only as EventBus events.
 */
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
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Looper
import app.util.ByteUtils
import app.ble.uuid.CommandCodes
import app.ble.uuid.ConfigHolder
import app.ble.uuid.ShareTargets
import app.device.BleCommandSender
import app.findphone.FindPhoneRinger
import app.firmware.ota.PxiOtaHelper
import app.ota.dfu.DfuController
import app.util.DateUtils
import app.util.DeviceUtils
import app.util.FbrcUtils
import app.util.locale.LocaleUtils
import app.util.PreferenceStore
import app.util.readFileBytes
import com.valbelia.bluetooth.bean.BluetoothLeDevice
import com.valbelia.bluetooth.callback.IConnectListener
import com.valbelia.bluetooth.utils.Utils
import com.valbelia.command.BLEBluetoothManager
import com.valbelia.command.IReceiveListener
import com.valbelia.command.KCTBluetoothCommand
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.LocalWeatherBean
import com.dradanor.orunningplus.bean.NotificationDate
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity
import com.dradanor.orunningplus.function.firmware.fundo.DfuService
import com.realsil.sdk.dfu.model.DfuProgressInfo
import com.realsil.sdk.dfu.model.Throughput
import com.vicpin.krealmextensions.createOrUpdate
import com.vicpin.krealmextensions.deleteAll
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.save
import io.reactivex.Observable
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Holds the DFU progress listener plus the nested handler, providers, query and callback used for
 * firmware updates and dial pushes.
 *
 * Talks to devices through the shared KCTBluetoothManager, reassembles multi-frame notifications,
 * dispatches decoded commands to HealthDataStore, and starts firmware updates on one of three
 * paths selected by the stored bracelet type.
 */
class NordicDfuManager private constructor() : BleCommandSender {

    /**
     * Shared listener. Completion posts FIRMWARE_UPDATE_END with true and errors post it with
     * false, through org.greenrobot.eventbus.EventBus.getDefault().post. Abort posts nothing.
     */
    private val dfuProgressListener: com.cqkct.fundo.dfu.DfuProgressListenerAdapter =
        object : com.cqkct.fundo.dfu.DfuProgressListenerAdapter() {
            override fun onDeviceConnected(deviceAddress: String) {
                Helpers.callbackConcatTwo(
                    " DfuProgressListener: onDeviceConnected ",
                    deviceAddress,
                    AppLogger
                )
            }

            override fun onDeviceConnecting(deviceAddress: String) {
                AppLogger.debug("DfuProgressListener: onDeviceConnecting  $deviceAddress ")
            }

            override fun onDeviceDisconnected(deviceAddress: String) {
                AppLogger.debug("DfuProgressListener: onDeviceDisconnected  $deviceAddress ")
            }

            override fun onDeviceDisconnecting(deviceAddress: String) {
                AppLogger.debug("DfuProgressListener: onDeviceDisconnecting  $deviceAddress ")
            }

            override fun onDfuAborted(deviceAddress: String) {
                AppLogger.debug("DfuProgressListener: onDfuAborted  $deviceAddress ")
            }

            override fun onDfuCompleted(deviceAddress: String) {
                AppLogger.debug("DfuProgressListener: onProgressChanged 固件升级完成")
                org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", true))
            }

            override fun onDfuProcessStarted(deviceAddress: String) {
                AppLogger.debug("DfuProgressListener: onDfuProcessStarted  $deviceAddress ")
            }

            override fun onDfuProcessStarting(deviceAddress: String) {
                AppLogger.debug("DfuProgressListener: onDfuProcessStarting  $deviceAddress ")
            }

            override fun onEnablingDfuMode(deviceAddress: String) {
                AppLogger.debug("DfuProgressListener: onEnablingDfuMode  $deviceAddress ")
            }

            override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
                AppLogger.error("DfuProgressListener: onError 固件升级失败 " + deviceAddress + "  " + error + "   " + errorType + "  " + message)
                org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", false))
            }

            override fun onFirmwareValidating(deviceAddress: String) {
                AppLogger.debug("DfuProgressListener: onFirmwareValidating  $deviceAddress ")
            }

            override fun onProgressChanged(
                deviceAddress: String,
                progress: Int,
                speed: Float,
                averageSpeed: Float,
                currentPart: Int,
                totalParts: Int,
            ) {
                AppLogger.debug("DfuProgressListener: onProgressChanged  $progress")
                // Progress is posted shifted by 100, so 42 percent arrives as 142;
                // UiCommandHandler and the callback in startDfuUpdate post on the same scale, and
                // the listener tells a finished update apart by FIRMWARE_UPDATE_END.
                org.greenrobot.eventbus.EventBus.getDefault()
                    .post(MessageEvent("FIRMWARE_UPDATE_PROGRESS", progress + 100))
            }
        }

    /**
     * Returns the single listener object created with this manager, so repeated calls hand out the
     * same instance. setAddress and setName register notifyCallback with the DFU service, not this
     * listener.
     */
    fun getNordicDfuFirmwareUpdateListener(): com.cqkct.fundo.dfu.DfuProgressListenerAdapter {
        return dfuProgressListener
    }
    /**
     * Receives numbered messages from BleGattCallback during the OTA path started by startPxiOta.
     * Most codes only log, code 5 opens a fresh GATT connection and code 8 carries progress. Built
     * with the no-argument Handler constructor, it binds to the Looper of the thread that creates
     * it, and creating it on a thread without a Looper throws.
     */
    open class UiCommandHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // In Kotlin the cast binds tighter than the concatenation, so codes 0, 1 and 4
                // need a String in obj; a null or any other type throws ClassCastException or
                // NullPointerException here.
                0 -> {
                    AppLogger.debug("消息  UI_CMD_UPDATE_OTA_STEP  " + msg.obj as String)
                }

                1 -> {
                    AppLogger.debug("消息  UI_CMD_UPDATE_ERROR_MSG  " + msg.obj as String)
                }

                2 -> {
                    AppLogger.debug("消息  UI_CMD_SCAN_BTN_CHECK  ")
                }

                3 -> {
                    AppLogger.debug("消息  UI_CMD_SCAN_BTN_UNCHECK  ")
                }

                4 -> {
                    AppLogger.debug("消息  UI_CMD_UPDATE_TIMER_COUNTE  " + msg.obj as String)
                }

                5 -> {
                    AppLogger.debug("消息  UI_CMD_RECONNECT  ")
                    // Reconnects to IPCConstant.address with a new BleGattCallback that reports
                    // back to this same handler, so progress keeps arriving here after a
                    // reconnect. getRemoteDevice throws IllegalArgumentException for a malformed
                    // address.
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
                    AppLogger.debug("消息  UI_CMD_DEVICE_BEING_CLICKED  ")
                }

                7 -> {
                    AppLogger.debug("消息  UI_CMD_DEVICE_CLICK_RESPONSED  ")
                }

                8 -> {
                    // obj must be an Int. Values below 100 post shifted progress, so 37 becomes
                    // 137; 100 or more posts FIRMWARE_UPDATE_END true, and this handler has no
                    // message that reports failure.
                    val progress = msg.obj as Int
                    Helpers.callbackConcat(
                        "消息  升级进度  ",
                        progress,
                        AppLogger
                    )
                    if (progress < 100) {
                        org.greenrobot.eventbus.EventBus.getDefault()
                            .post(MessageEvent("FIRMWARE_UPDATE_PROGRESS", progress + 100))
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", true))
                    }
                    return
                }

                else -> {
                    AppLogger.debug("PXI  未知   ")
                }
            }
        }
    }

    /**
     * Builds a new manager on every call instead of returning the companion's instance, so fields
     * such as reconnectCount, connectingDevice and the receive buffer are not shared with it.
     */
    open class BleControllerProvider : () -> Any {
        override fun invoke(): Any {
            return NordicDfuManager()
        }
    }
    /**
     * Returns the manager from KCTBluetoothManager.getInstance() typed as Any, so callers must
     * cast it before use.
     */
    object KctManagerProvider : () -> Any {
        override fun invoke(): Any {
            return KCTBluetoothManager.getInstance()
        }
    }
    /**
     * When run, sets IPCConstant.finished to true before opening an LE GATT connection with
     * autoConnect false, so the flag is already set by the time gattCallback gets its first
     * connection event.
     */
    open class GattConnectTask(private val device: BluetoothDevice, private val gattCallback: BleGattCallback) : Runnable {
        override fun run() {
            AppLogger.debug("连接设备  name " + device.name + "  address   " + device.address)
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
     * Restricts a Realm query to rows whose bleMac equals the stored device's bleAddress and whose
     * remind flag is false; syncAlarms uses it to pick the alarms to send. The address is read on
     * each invocation, so it follows whichever device is stored at that moment.
     */
    object ReminderQuery : (RealmQuery<*>) -> Unit {
        override fun invoke(query: RealmQuery<*>) {
            query.equalTo("bleMac", UserDeviceManager.getInstance().getDeviceInfo().bleAddress)
            query.equalTo("remind", false)
        }
    }
    /**
     * Turns dial push callbacks into EventBus events: DIAL_SEND_START when preparing,
     * DIAL_SEND_PROGRESS with the raw percent, and DIAL_SEND_END true on success or false on
     * error. Cancellation and validation post nothing, so a screen waiting for DIAL_SEND_END gets
     * no end event after a cancel.
     */
    open class DialPushSuccessCallback : ClockDialPushCallback {
        override fun onCancelled(controller: ClockDialPushController) {

        }

        override fun onError(controller: ClockDialPushController, throwable: Throwable) {
            AppLogger.debug("--- fundomanager  DIAL_SEND_END  false")
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("DIAL_SEND_END", false))
            AppLogger.error("推送失败  $throwable")
        }

        override fun onPreparing(controller: ClockDialPushController) {
            AppLogger.debug("fundo onPreparing")
            Helpers.sendTextMessage("DIAL_SEND_START", org.greenrobot.eventbus.EventBus.getDefault())
        }

        override fun onProgress(controller: ClockDialPushController, progress: Int) {
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("DIAL_SEND_PROGRESS", progress))
        }

        override fun onSuccess(controller: ClockDialPushController) {
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("DIAL_SEND_END", true))
        }

        override fun onValidating(controller: ClockDialPushController) {
            AppLogger.debug("onValidating onPreparing")
        }

    }

    /**
     * Taken once from the companion's lazy kctManager when this manager is built. sendBytes and
     * isConnected go through this field, while the other methods call kctManager directly; both
     * names refer to the same lazily created object.
     */
    val bluetoothManager: KCTBluetoothManager = kctManager

    /**
     * Counts automatic reconnects since the last successful connect or final failure.
     * onConnectState retries only while it is below maxReconnectTimes, so with 3 a device gets
     * three retries, and the fourth drop reports failure and sets the count back to 0.
     */
    var reconnectCount = 0
    val maxReconnectTimes = 3
    /**
     * Set by bindDevice and passed to every automatic reconnect. A null value blocks retries, and
     * a bind reply of state 1 clears it for exactly that reason.
     */
    var connectingDevice: BluetoothDevice? = null
    /**
     * Set to false after an authorization refusal (newState 6). Until the next bind or successful
     * connect, disconnect events return early before any retry logic runs.
     */
    var allowReconnect = true

    /**
     * Set by setSyncEnabled just before it sends the camera command; receiveListener then ignores
     * the next CODE_I once and clears the flag.
     */
    var takingPhoto = false

    /**
     * Reassembly state for getIntactData. receiveComplete is true when no split packet is in
     * progress, receiveBuffer holds the payload being filled or the last frame returned,
     * pendingLength counts the bytes still expected and bufferOffset is where the next piece is
     * copied.
     */
    var receiveComplete = true
    /**
     * Keeps bindDevice from registering connectListener more than once. startPxiOta and onDestroy
     * clear it, while clearAll, refreshWeather, startScan and startDfuUpdate change the
     * registration without touching the flag.
     */
    var listenerRegistered = false
    var receiveBuffer: ByteArray? = null
    var pendingLength = 0
    var bufferOffset = 0
    /**
     * Firmware file kept by setAddress and setName. The DFU branch of onConnectState reads it to
     * resume the update when the device reconnects in DFU mode, and while it is null that branch
     * starts nothing.
     */
    var filePath: String? = null
    var dfuHelper: DfuController? = null
    /**
     * Progress listener that the bracelet type 0 paths of setAddress and setName register with
     * DfuServiceListenerHelper before starting DfuService.
     */
    val notifyCallback = FirmwareUpdateListener()
    /**
     * Passed to BleGattCallback in startPxiOta. It is created with this manager, so its messages
     * run on the Looper of whichever thread first builds the instance.
     */
    @SuppressLint("HandlerLeak")
    val otaCallback = UiCommandHandler()


    /**
     * 拼接分包数据，数据完整时返回，否则返回 null
     */
    fun getIntactData(data: ByteArray): ByteArray? {
        // An empty frame returns null and leaves any partial packet untouched.
        if (data.isEmpty()) return null
        // A frame starts a new packet when its first byte is 0xBA and it has more than 8 bytes.
        // Bytes 2 and 3 give the payload length, big-endian, and the payload starts at offset 8;
        // any packet still in progress is dropped. Example: a 20-byte header frame with length
        // bytes 00 20 sets pendingLength to 32, copies 12 bytes, leaves 20 pending and returns
        // null.
        if (data[0] == 0xba.toByte() && data.size > 8) {
            val bt = byteArrayOf(data[2], data[3])
            pendingLength = ByteUtils.bytesToHexString(bt).toInt(16)
            receiveBuffer = ByteArray(pendingLength)
            bufferOffset = 0
            // A header whose own payload is longer than the length it announces is rejected and
            // the state reset, so the next plain frame is passed through on its own.
            if (data.size - 8 > pendingLength) {
                AppLogger.info("分包数据长度超出  ${data.size - 8} > $pendingLength")
                resetReceiveState()
                return null
            }
            try {
                System.arraycopy(data, 8, receiveBuffer, bufferOffset, data.size - 8)
            } catch (e: Exception) {
                e.printStackTrace()

                receiveComplete = false
                AppLogger.error("数组拷贝出错    $e  ", e)
                return null
            }
            bufferOffset += data.size - 8
            pendingLength -= data.size - 8

            // While bytes are still owed, the partial buffer is kept and null returned. A header
            // that already carries the whole payload brings pendingLength to 0 and the buffer is
            // returned at once.
            if (pendingLength > 0) {
                receiveComplete = false
                return null
            }
            pendingLength = 0
            bufferOffset = 0
            receiveComplete = true

        } else {
            // With no packet in progress, a frame without a header counts as a complete message
            // and is returned unchanged; the result is then the caller's own array.
            if (receiveComplete) {
                receiveBuffer = data
            } else {
                val buffer = receiveBuffer
                // A continuation that would run past the announced length, or that arrives with no
                // buffer, drops the packet. Continuing the example, a 20-byte continuation is
                // copied at offset 12, fills all 32 bytes and returns the buffer.
                if (buffer == null || bufferOffset < 0 || data.size > buffer.size - bufferOffset) {
                    AppLogger.info("分包数据长度超出  ${data.size}")
                    resetReceiveState()
                    return null
                }
                System.arraycopy(data, 0, buffer, bufferOffset, data.size)
                bufferOffset += data.size
                pendingLength -= data.size
                if (pendingLength > 0) {
                    return null
                }
                pendingLength = 0
                receiveComplete = true
                bufferOffset = 0
            }
        }
        return receiveBuffer
    }

    /**
     * Clears the counters and marks no packet in progress. receiveBuffer keeps its old array until
     * the next frame replaces it.
     */
    private fun resetReceiveState() {
        pendingLength = 0
        bufferOffset = 0
        receiveComplete = true
    }

    /***
     * 设置监听
     */
    var connectListener: IConnectListener = object : IConnectListener {

        override fun onConnectDevice(p0: BluetoothDevice?) {
            AppLogger.info(" onConnectDevice  p0  $p0")

        }

        override fun onScanDevice(p0: BluetoothLeDevice?) {
            AppLogger.info(" onScanDevice  p0  $p0")
        }

        // The stored deviceInfo's isDFU flag picks between resuming a firmware update and the
        // normal bind flow. In both branches newState 3 is treated as connected, 2 as connecting
        // and 0 or 4 as a drop; the normal flow also handles 5 and 6, and any other value is
        // ignored.
        override fun onConnectState(state: Int, newState: Int) {
            val logger = AppLogger
            logger.info("onConnectState: state  $state   newState   $newState  device  ${UserDeviceManager.getInstance().deviceInfo} ")
            val deviceInfo = UserDeviceManager.getInstance().deviceInfo
            if (deviceInfo.isDFU) {
                logger.info("连接DFU设备  $newState")
                when (newState) {
                    // On a DFU-mode connect, bracelet types 20 and 21 resume through
                    // startDfuUpdate and type 10 through startPxiOta. Each first brings up
                    // FirmwareUpdateActivity with IsUnfinished, unless it is already on top.
                    // NEW_TASK is needed because the application context is not an activity. Any
                    // other type, 22 included, only logs.
                    3 -> {
                        AppCameraHolder.getTracker().setStatus("CONNECTION_SUCCESS")
                        logger.info("DFU设备连接成功  准备开始升级")
                        val dfuInfo = UserDeviceManager.getInstance().deviceInfo
                        val upAddress = dfuInfo.dfuBleAddress
                        val braceletType = dfuInfo.braceletType
                        when (braceletType) {
                            "21", "20" -> {
                                logger.info("启动 锐域平台 升级方法 filePath ${filePath.isNullOrEmpty()} ")
                                filePath?.let {
                                    if (!isFirmwareActivityTop()) {
                                        OSportApplciation.context.apply {
                                            startActivity(Intent(this, FirmwareUpdateActivity::class.java).apply {
                                                putExtra("IsUnfinished", true)
                                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            })
                                        }
                                    }
                                    startDfuUpdate(it)
                                }
                            }
                            "10" -> {
                                //原相
                                filePath?.let {
                                    if (!isFirmwareActivityTop()) {
                                        OSportApplciation.context.apply {
                                            startActivity(Intent(this, FirmwareUpdateActivity::class.java).apply {
                                                putExtra("IsUnfinished", true)
                                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            })
                                        }
                                    }

                                    startPxiOta(it)

                                }
                            }
                            else -> {
                                logger.info("未知主板类型  ${dfuInfo.toString()}")
                            }
                        }
                    }
                    2 ->
                        logger.info("deviceDFUStateConnect: 正在连接中")
                    0, 4 ->
                        logger.info("deviceDFUStateConnect: 断开连接 ${UserDeviceManager.getInstance().deviceInfo}")
                }
            } else {
                when (newState) {
                    // A normal connect clears the retry count, allows reconnects again and stores
                    // the normalized bleAddress as dfuBleAddress. It then runs BindDeviceTask on
                    // the main Looper one second later.
                    3 -> {
                        logger.info("onConnectState: --连接成功 STATE_CONNECTED")
                        reconnectCount = 0
                        allowReconnect = true
                        deviceInfo.dfuBleAddress = DeviceUtils.getStrictAddress(deviceInfo.bleAddress)
                        UserDeviceManager.getInstance().saveDeviceInfo(deviceInfo)
                        Handler(Looper.getMainLooper()).postDelayed(BindDeviceTask(this@NordicDfuManager), 1000)
                    }
                    2 -> {
                        logger.info("onConnectState: --连接中")
                        AppCameraHolder.getTracker().setStatus("CONNECTIONNTING")
                    }
                    5 -> {
                        logger.info("onConnectState: --授权发起")
                        AppCameraHolder.getTracker().setStatus("CONNECTIONNTING")
                    }
                    6 -> {
                        logger.info("onConnectState: --授权拒绝")
                        // A refused authorization blocks automatic reconnects until the next bind
                        // or successful connect.
                        allowReconnect = false
                        val info = UserDeviceManager.getInstance().deviceInfo
                        info.isBind = false
                        info.isHandDisConnect = false
                        info.createOrUpdate()
                        AppCameraHolder.getTracker().setStatus("CONNECTION_FAILED_RECONNECT")
                    }
                    0, 4 -> {
                        if (!allowReconnect) return
                        // A retry needs four things: Bluetooth on, fewer than maxReconnectTimes
                        // attempts, a device from bindDevice and no manual-disconnect flag. It
                        // reuses the pairing choice that bindDevice stored under FUNDO_NEED_PAIR,
                        // so a retry pairs the same way as the first connect.
                        logger.info("onConnectState: 连接失败   ${UserDeviceManager.getInstance().deviceInfo} ")

                        // 只有蓝牙已开启才允许重连
                        if (BluetoothAdapter.getDefaultAdapter().isEnabled &&
                                reconnectCount < maxReconnectTimes &&
                                connectingDevice != null &&
                                !UserDeviceManager.getInstance().deviceInfo.isHandDisConnect) {
                            reconnectCount++
                            val needPair = PreferenceStore.instance.getBoolean("FUNDO_NEED_PAIR", false)
                            kctManager.connect(connectingDevice, 1, needPair, true, true)
                        } else {
                            // If any condition fails, retrying ends: the status becomes
                            // CONNECTION_FAILED_RECONNECT and the counter resets, so a later drop
                            // starts a fresh round of three.
                            logger.info("--连接失败")
                            AppCameraHolder.getTracker().setStatus("CONNECTION_FAILED_RECONNECT")
                            reconnectCount = 0
                        }
                    }
                }
            }
        }

        // Each notification first goes through getIntactData, and pieces of an unfinished packet
        // only produce a log line. Parsing errors, including casts and failed date parses, are
        // caught here, so one bad packet is dropped without affecting the next.
        override fun onCommand_d2a(bytes: ByteArray) {
            AppLogger.info("数据返回 onReceiveMessage ${ByteUtils.bytesToHex(bytes)}")
            try {
                val data = getIntactData(bytes)
                if (data == null) {
                    AppLogger.info("getIntactData data == null")
                } else {
                    // The command byte sits at index 2 of the reassembled packet. 175 as a signed
                    // byte is -81, the same value that receiveListener's history blood oxygen
                    // branch matches, because the parsed list is passed on as command.toInt().
                    val command = data[2]
                    if (command == 175.toByte()) {
                        // 历史血氧数据
                        val recordBytes = ByteArray(maxOf(data.size - 5, 0))
                        System.arraycopy(data, 5, recordBytes, 0, recordBytes.size)
                        val arrayList = ArrayList<HashMap<String, Any>>()
                        AppLogger.info("歷史血氧解析 原始数据  ${ByteUtils.bytesToHex(recordBytes)}")
                        run {
                            var i = 0
                            while (i + 6 < recordBytes.size) {
                                val dateStr = StringBuilder().apply {
                                    append("20" + recordBytes[i])
                                    append("-")  //年
                                    append(recordBytes[i + 1])  //月
                                    append("-")
                                    append(recordBytes[i + 2]) //日
                                    append(" ")
                                    append(recordBytes[i + 3]) //时
                                    append(":")
                                    append(recordBytes[i + 4]) //分
                                    append(":")
                                    append(recordBytes[i + 5]) //秒

                                }
                                AppLogger.info("歷史血氧解析  $dateStr")
                                val parseDate = DateUtils.parseDate(dateStr.toString(), "yyyy-MM-dd HH:mm:ss")
                                val map = HashMap<String, Any>()
                                map["date"] = parseDate!!
                                map["bo"] = recordBytes[i + 6].toInt()

                                arrayList.add(map)
                                i += 7
                            }
                        }

                        receiveListener.onReceive(command.toInt(), true, arrayList)
                    } else {
                        // Every other command goes to d2a_command_Parse along with
                        // receiveListener. The parser gets bytes, the frame as it arrived; the
                        // reassembled data only decides whether the call happens.
                        KCTBluetoothCommand.getInstance().d2a_command_Parse(OSportApplciation.context, bytes, receiveListener)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.error("数据解析错误   ", e)
            }
        }
    }

    /**
     * 接收监听
     */
    val receiveListener: IReceiveListener = object : IReceiveListener {
        // Dispatch keys on the low byte of bleCode, so codes that share a low byte land in the
        // same branch, and low byte 0 is split again on the full code. objs is positional and its
        // layout depends on the command. In most branches a lone empty string in objs[0] means no
        // data and returns early.
        override fun onReceive(bleCode: Int, isSuccess: Boolean, vararg objs: Any) {
            val logger = AppLogger
            // Logs bleCode as four bytes, most significant first; 258 prints as 00 00 01 02.
            logger.info("receiveBTDada  ${ByteUtils.bytesToHex(ByteArray(4).apply {
                this[3] = (bleCode and 0xFF).toByte()
                this[2] = (bleCode shr 8 and 0xFF).toByte()
                this[1] = (bleCode shr 16 and 0xFF).toByte()
                this[0] = (bleCode shr 24 and 0xFF).toByte()
            })} ")

            when (bleCode.toByte()) {
                0.toByte() -> {
                    logger.info("后续增加指令")
                    when (bleCode) {

                        17480192 -> {
                            logger.info("运动数据返回 BA ")
                            // objs[0] is a list of maps whose timestamp is in seconds since the
                            // epoch. Steps, distance, calories and time arrive as Long, and
                            // distance and calories are divided by 1000 before saving, so 5230 is
                            // stored as 5.23. Heart rates above 0 are joined with a trailing colon
                            // each, so 80, 0, 92 becomes 80:92:.
                            val content = objs[0]
                            when {
                                content is String && content == "" -> return
                                content is List<*> -> {
                                    content as ArrayList<HashMap<String, Any>>
                                    logger.info("BA运动数据解析  sportList  ${content.size}")
                                    content.forEach { hashMap ->
                                        AppLogger.info("BA运动数据解析    $hashMap")
                                        val timestamp = hashMap["timestamp"] as Long
                                        val type = hashMap["type"] as Int
                                        val sportStep = hashMap["sportStep"] as Long
                                        val sportCalorie = hashMap["sportCalorie"] as Long
                                        val sportDistance = hashMap["sportDistance"] as Long
                                        val sportTime = hashMap["sportTime"] as Long
                                        val avgHeart = hashMap["avgHeart"] as Int
                                        val maxHeart = hashMap["maxHeart"] as Int
                                        val minHeart = hashMap["minHeart"] as Int
                                        val avgPace = hashMap["avgPace"] as Int
                                        val minPace = hashMap["minPace"] as Int
                                        val maxPace = hashMap["maxPace"] as Int
                                        val hearRateList = hashMap["hearRateList"] as ArrayList<HashMap<String, Any>>?
                                        val sb = StringBuilder()
                                        hearRateList?.forEach {
                                            val rate = it["hearRate"] as Int
                                            if (rate > 0) {
                                                sb.append(rate)
                                                sb.append(":")
                                            }
                                        }

                                        val convertSportType = DeviceUtils.convertSportType(type)
                                        val parseDate = Date(timestamp * 1000)
                                        AppLogger.info("存储之前应该先转换为显示通用数据")
                                        HealthDataStore.instance.saveSportByDate(parseDate!!,
                                                convertSportType, sportTime, sportStep.toInt(),
                                                sportDistance * 1.0f / 1000,
                                                sportCalorie * 1.0f / 1000,
                                                maxHeart, minHeart, avgHeart, null, null, null,
                                                maxPace, minPace, avgPace, sb.toString(), null, null, null, 2)

                                    }

                                }
                            }
                        }
                        17957376, 17957632, 17959168 -> {
                            // 体温数据
                            val content = objs[0]
                            // One branch serves three payload shapes: a Double is the current
                            // reading, a list is history for saveHistoryTemperature, and a map is
                            // the temperature alert setting. Any other shape is ignored.
                            when {
                                content is String && content == "" -> return
                                content is Double -> {
                                    logger.info("curr temp return  $content")
                                    HealthDataStore.instance.saveCurrentTemp(content.toFloat())
                                }
                                content is List<*> -> {
                                    logger.info("历史体温 history  temp return $content")
                                    saveHistoryTemperature(objs[0] as List<HashMap<String, Any>>)
                                }
                                content is HashMap<*, *> -> {
                                    logger.info("BLE_KEY_READ_SETTING_TEMP  ${objs[0]}")
                                    HealthDataStore.instance.saveTempRemind(objs[0] as HashMap<String, Any>)
                                }
                            }
                        }
                        17629696 -> {
                            //挂断电话
                            logger.info("挂断电话")
                            DeviceUtils.endCall()
                        }
                    }
                }
                CommandCodes.CODE_Y -> {
                    logger.info("绑定指令返回  ${objs[0]}")
                    val content = objs[0]
                    // Bind reply: objs[0] must be an Int state, otherwise the reply is ignored.
                    // For one specific application package, a state of 1 is read as 0.
                    if (content !is Int)
                        return
                    var state = objs[0] as Int
                    if (DeviceUtils.getPackageName(OSportApplciation.context) == "com.dradanor.triaclelife" && state == 1) {
                        state = 0
                    }
                    when (state) {
                        0 -> { //绑定成功
                            // Bind accepted. The status is set before the connection check. The
                            // start-up burst then goes out in this order: device info query, clock
                            // with the 12-hour preference, system language, firmware query,
                            // bracelet settings, goal and stride, the setDate sync for today, and
                            // temperature monitoring settings.
                            logger.info("--连接成功")
                            AppCameraHolder.getTracker().setStatus("CONNECTION_SUCCESS")
                            if (!isConnected()) return
                            showDeviceInfo()
                            sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_settime_pack(Date(), PreferenceStore.instance.getBoolean("IS_12HOURFORMAT", true)))
                            connect2()
                            sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_getFirmwareData_pack())
                            sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_getBraceletSet_pack())
                            setUserInfo(UserDeviceManager.getInstance().userInfo)
                            setDate(Date())
                            sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_getBodyTemperatureMonitoringConf_pack())
                        }
                        // Clearing connectingDevice before disconnecting blocks the automatic
                        // retry in onConnectState. The bond is removed only while Bluetooth is on,
                        // and bleAddress must not be null here.
                        1 -> {
                            val address = UserDeviceManager.getInstance().deviceInfo.bleAddress
                            connectingDevice = null
                            kctManager.disConnect_a2d()
                            if (address!!.isNotEmpty()) {
                                val remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                                if (BluetoothAdapter.getDefaultAdapter().isEnabled) {
                                    KCTBluetoothManager.getInstance().unPair(remoteDevice)
                                }
                            }
                            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("CONNECTION_FAILED", "BLUETOOTH_MESSAGE", true))
                        }
                        // For a device already marked bound, all stored DeviceInfo rows are
                        // deleted and startScan sends the unbind and disconnects. Otherwise an
                        // unbind is sent and BindDeviceTask runs again after one second.
                        2 -> {
                            val info = UserDeviceManager.getInstance().deviceInfo
                            if (info.isBind) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("CONNECTION_FAILED_RESET", "BLUETOOTH_MESSAGE", true))
                                DeviceInfo().deleteAll()
                                startScan()
                            } else {
                                sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_setUnBindDevice_pack())
                                Handler(Looper.getMainLooper()).postDelayed(BindDeviceTask(this@NordicDfuManager), 1000)
                            }
                        }
                    }
                }
                CommandCodes.CODE_G -> {
                    logger.info("设备解绑指令返回")
                    // Only a successful reply carrying Int 0 disconnects; every other unbind reply
                    // is ignored.
                    if (!isSuccess || objs[0] !is Int) return
                    when (objs[0] as Int) {
                        0 -> {
                            kctManager.disConnect_a2d()
                        }
                    }
                }

                CommandCodes.CODE_X, CommandCodes.CODE_Z -> {
                    logger.info("运动数据返回  ")
                    // A map is one workout with separate date fields that padDate and parseDate
                    // join, so 2024, 3, 5, 8, 7, 9 become 2024-03-05 8:7:9. Distance and calories
                    // are divided by 1000, and a map without isSuccess is ignored. A list holds
                    // history records for saveHistorySport.
                    if (objs[0] is String && objs[0] == "") {
                        return
                    }
                    if (objs[0] is HashMap<*, *>) {
                        if (isSuccess) {
                            val map = objs[0] as HashMap<String, Any>
                            val year = map["year"] as Int
                            val month = map["month"] as Int
                            val day = map["day"] as Int
                            val hour = map["hour"] as Int
                            val minute = map["minute"] as Int
                            val second = map["second"] as Int
                            val type = map["type"] as Int
                            val sportTime = map["sportTime"] as Int
                            val sportDistance = map["sportDistance"] as Int
                            val sportCalorie = map["sportCalorie"] as Int
                            val sportStep = map["sportStep"] as Int
                            val HrMax = map["maxHeart"] as Int
                            val hrAvg = map["avgHeart"] as Int
                            val hrMin = map["minHeart"] as Int
                            val maxFrequency = map["maxFrequency"] as Int
                            val avgFrequency = map["avgFrequency"] as Int
                            val minFrequency = map["minFrequency"] as Int
                            val paceMax = map["maxPace"] as Int
                            val paceAvg = map["avgPace"] as Int
                            val paceMin = map["minPace"] as Int
                            map["gpsNumber"] as Int
                            val gpsList = map["gpsList"] as List<HashMap<String, Any>>?
                            val date = DateUtils.padDate("$year-$month-$day")
                            val dateTimeText = "$date $hour:$minute:$second"
                            val parseDate = DateUtils.parseDate(dateTimeText, "yyyy-MM-dd HH:mm:ss")
                            logger.info("运动数据接收  $map")

                            val convertSportType = DeviceUtils.convertSportType(type)
                            HealthDataStore.instance.saveSportByDate(parseDate!!,
                                    convertSportType, sportTime.toLong(), sportStep,
                                    sportDistance * 1.0f / 1000,
                                    sportCalorie * 1.0f / 1000,
                                    HrMax, hrMin, hrAvg, maxFrequency, minFrequency, avgFrequency, paceMax, paceMin, paceAvg, null, null, null, gpsList, 2)
                        }
                        return
                    }
                    if (objs[0] is List<*>) {
                        saveHistorySport(objs[0])
                    }
                }

                CommandCodes.CODE_A -> {

                    val content = objs[0]
                    when {
                        content is String && content == "" -> return
                    }

                }

                CommandCodes.CODE_D -> {
                    val content = objs[0]
                    when {
                        content is String && content == "" -> return
                    }
                    // objs holds the firmware version, bracelet type and platform code. The first
                    // character of the version is dropped, so V1.2.3 is stored as 1.2.3. The
                    // bracelet type saved here is what setAddress, setName and onConnectState
                    // later use to pick the update path.
                    val version = objs[0] as String
                    val substring = version.substring(1)
                    val braceletType = objs[1] as Int
                    val platformCode = objs[2] as Int
                    val info = UserDeviceManager.getInstance().deviceInfo
                    info.platformCode = platformCode.toString()
                    info.braceletType = braceletType.toString()
                    info.version = substring
                    info.save()
                    logger.info("固件信息返回  version $substring  braceletType $braceletType  platformCode $platformCode")
                    val deviceNotInList = FbrcUtils.isDeviceNotInList(platformCode.toString())
                    PreferenceStore.instance.writeValue("device_support_hr", deviceNotInList)

                    // Posted only after the version, type and platform code have been saved to the
                    // device info.
                    org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("FIRMWARE_CHECK_VERSION_AUTO"))
                }
                CommandCodes.CODE_CAP_C -> {
                    val content = objs[0]
                    when {
                        content is String && content == "" -> return
                    }
                    // objs holds the step count as an Int, then calories and distance as Floats;
                    // they are saved against the current time.
                    val step = objs[0] as Int
                    val calories = objs[1] as Float
                    val distance = objs[2] as Float

                    //当前计步数据
                    logger.info("接收当前步数   step $step  cal $calories distance $distance")
                    HealthDataStore.instance.saveCurrentStep(Date(), step, distance, calories)

                }
                CommandCodes.CODE_CAP_B -> {
                    val content = objs[0]
                    when {
                        content is String && content == "" -> return
                    }
                    //心率数据
                    logger.info("手环实时心率数据    ${objs[0]} ")

                    val hr = objs[0] as Int
                    HealthDataStore.instance.saveHeartRate(hr)
                }
                (-78).toByte() -> {
                    //实时血氧
                    val content = objs[0]
                    when {
                        content is String && content == "" -> return
                    }
                    logger.info("  实时血氧返回     ${objs[0]}")
                    val bloodOxygen = objs[0] as Int
                    HealthDataStore.instance.saveBloodOxygen(bloodOxygen)
                }

                (-81).toByte() -> {
                    //历史血氧
                    val datas = objs[0] as List<HashMap<String, Any>>
                    // Receives the list built by the blood oxygen parser in onCommand_d2a. There
                    // is no empty-string check, so objs[0] must be a list; readings of 0 or below
                    // are skipped and each kept reading is saved with its record time.
                    for (hashMap in datas) {
                        AppLogger.info("  历史血氧返回     $hashMap")
                        val timestamp = hashMap["date"] as Date
                        val bloodOxygen = hashMap["bo"] as Int
                        if (bloodOxygen > 0) {
                            HealthDataStore.instance.saveHistoryBloodOxygen(bloodOxygen, timestamp)
                        }
                    }
                }
                CommandCodes.CODE_H -> {
                    //绑定命令返回处理
                    logger.info("  绑定命令返回处理     $isSuccess")
                }
                CommandCodes.CODE_M -> {
                    //设置时间命令返回处理
                    logger.info("  设置时间命令返回处理     $isSuccess")
                }
                CommandCodes.CODE_O -> {
                    //用户信息设置回复
                    logger.info("  用户信息设置返回     $isSuccess")
                }
                CommandCodes.CODE_Q -> {
                    logger.info("  系统用户设置返回     $isSuccess")
                }
                CommandCodes.CODE_S -> {
                    logger.info("  设备设置信息返回     $isSuccess")
                    val content = objs[0]
                    when {
                        content is String && content == "" -> return
                    }
                    // objs is positional: alarms at 0, sedentary at 1, do-not-disturb at 4,
                    // automatic heart rate at 5, drinking at 7 and gestures at 9. Index 3 is also
                    // cast to Int, so a different type there aborts the handler before anything is
                    // saved. Alarms are saved last.
                    val alarmclockData = objs[0] as List<HashMap<String, Any>>
                    val sedentarinessData = objs[1] as HashMap<*, *>
                    objs[3] as Int
                    val nightDisturd = objs[4] as HashMap<String, Any>
                    val autoHeartData = objs[5] as HashMap<String, Any>
                    val drinkData = objs[7] as HashMap<String, Any>
                    val gestureData = objs[9] as HashMap<String, Any>
                    logger.info("闹钟设置返回   $alarmclockData")
                    logger.info("久坐设置返回   $sedentarinessData")
                    logger.info("勿扰设置返回   $nightDisturd")
                    logger.info("心率设置返回   $autoHeartData")
                    logger.info("喝水设置返回   $drinkData")
                    logger.info("手势设置返回   $gestureData")
                    val saver = HealthDataStore.instance
                    saver.saveSedentaryRemind(sedentarinessData)
                    saver.saveDisturbRemind(nightDisturd)
                    saver.saveHeartRateRemind(autoHeartData)
                    saver.saveWaterRemind(drinkData)
                    saver.writeGesture(gestureData)
                    saver.saveAlarms(alarmclockData)
                }


                CommandCodes.CODE_F -> {
                    val content = objs[0]
                    when {
                        content is String && content == "" -> return
                    }
                    //电池电量通知
                    logger.info("接收到电池电量")
                    // The battery value is parsed from the string form of objs[0], so both an Int
                    // and a numeric String work. The sticky post means a screen that subscribes
                    // later still receives the latest battery update.
                    val info = UserDeviceManager.getInstance().deviceInfo
                    info.battery = objs[0].toString().toInt()
                    info.createOrUpdate()
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(MessageEvent("UPDATE_TYPE_BATTERY"))
                }


                CommandCodes.CODE_V -> {
                    val content = objs[0]
                    when {
                        content is String && content == "" -> return
                    }
                    //历史计步数据
                    val stepRecords = objs[0] as List<HashMap<String, Any>>
                    logger.info("历史计步数据 saveHistoryStep  ${stepRecords.size}")
                    for (record in stepRecords) {
                        AppLogger.info("历史计步数据 saveHistoryStep  $record")
                    }
                    // No scheduler is set here, so any thread switch for saving step history
                    // depends on HistoryStepEmitter and StepHistoryObserver.
                    Observable.create(HistoryStepEmitter(stepRecords)).doOnSubscribe(SaveHistorySubscribeLogger.INSTANCE)
                        .subscribe(StepHistoryObserver())

                }
                CommandCodes.CODE_U -> {
                    val content = objs[0]
                    when {
                        content is String && content == "" -> return
                    }
                    //关于睡眠的数据
                    logger.info("睡眠数据返回  ")

                    // Only successful replies are saved, and the whole objs array goes to
                    // SleepDataObserver.
                    if (isSuccess) {
                        Observable.just(objs).subscribe(SleepDataObserver())
                    }
                }
                CommandCodes.CODE_W -> {
                    //心率历史存储数据
                    val content = objs[0]
                    when {
                        content is String && content == "" -> return
                    }
                    // The whole objs array goes to HeartRateHistorySync whatever isSuccess says.
                    Observable.just(objs).subscribe(HeartRateHistorySync())
                }
                CommandCodes.CODE_CAP_A,
                CommandCodes.CODE_P,
                CommandCodes.CODE_R,
                CommandCodes.CODE_CAP_D,
                CommandCodes.CODE_CAP_E,
                CommandCodes.CODE_N -> {
                }
                CommandCodes.CODE_T -> {
                    logger.info("手表找手机")

                    OSportApplciation.context.let {
                        FindPhoneRinger.getInstance(it)?.startRingAndVib()
                    }
                }
                CommandCodes.CODE_E,
                CommandCodes.CODE_L -> {
                }

                CommandCodes.CODE_I -> {
                    //设备打开相机指令
                    if (takingPhoto) {
                        takingPhoto = false
                        return
                    }

                    if (isCameraOpen()) return
                    logger.info("打开相机指令")
                    takePhoto()
                }

                CommandCodes.CODE_J -> {
                    //设备拍照指令
                    logger.info("拍照指令")
                    takePhoto()
                }
                CommandCodes.CODE_K -> {
                    //设备关闭相机指令
                    logger.info("关闭相机指令")
                    org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent(ConfigHolder.COMPANION, "END_CAMERA"))
                }
                CommandCodes.CODE_C,
                CommandCodes.CODE_B -> {
                }
                else -> {
                    logger.info("未知命令 ${bleCode.toByte()}  $objs")
                }
            }
        }
    }

    fun sendBytes(array: ByteArray) {
        // Nothing is queued or retried and the caller gets no result, so a whole burst sent while
        // disconnected is lost.
        if (isConnected()) {
            AppLogger.info("下发数据:   ${ByteUtils.bytesToHex(array)}")
            bluetoothManager.sendCommand_a2d(array)
        } else {
            AppLogger.info("设备未连接！")
        }
    }

    /**
     * 同步闹钟到设备
     */
    fun syncAlarms() {
        // Picks this device's rows through ReminderQuery. A missing hour or minute sends 00:00.
        // When no rows match, no command is sent at all, and the device keeps whatever alarms it
        // had.
        val queryReminds = RemindBean().query(ReminderQuery)
        val list = ArrayList<HashMap<String, Any>>()
        if (queryReminds.isNotEmpty()) {
            for (remind in queryReminds) {
                AppLogger.info("发送闹钟数据 需要移位  $remind")
                val circular = remind.repeat
                val map = HashMap<String, Any>()
                var startHour = remind.startHour
                var startMinute = remind.startMinute
                if (startHour == null || startMinute == null) {
                    startHour = 0
                    startMinute = 0
                }
                map["enable"] = remind.open//开关
                map["hour"] = startHour  //小时
                map["minute"] = startMinute //分钟
                // Rotates the repeat string one place left, moving the first character to the end,
                // so 1000001 becomes 0000011. A null repeat throws at the !!.
                map["repeat"] = circular!!.substring(1) + circular.substring(0, 1) //周期

                map["type"] = 1
                AppLogger.info("发送闹钟数据 需要移位  $map")
                list.add(map)
            }
            sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_setAlarmClock_pack(list))
        }
    }
    override fun setSwitches(isRaise: Boolean, isWrist: Boolean) {
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_setGesture_pack(0, isRaise, isWrist))
    }

    /** Sends the app language again (not an interface slot: refreshWeather is the listener removal below). */
    fun resendLanguage() {
        connect2()
    }

    override fun setFindPhoneEnabled(enabled: Boolean) {
        // Sends the unit packet built from the stored CURR_UNIT and CURR_UNIT_TEMP preferences,
        // each defaulting to 0.
        val currUnit = PreferenceStore.instance.getInt("CURR_UNIT", 0)
        val currUnitTemp = PreferenceStore.instance.getInt("CURR_UNIT_TEMP", 0)
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_setUnit_pack(currUnit, currUnitTemp))


    }

    override fun clearAll() {
        AppLogger.debug("FunDoManager", "registerListener")
        // Registers connectListener without reading or setting listenerRegistered.
        kctManager.registerListener(connectListener)
    }

    override fun refreshWeather() {
        // Unregisters connectListener but leaves listenerRegistered as it was, so while the flag
        // is still true bindDevice will not register the listener again.
        AppLogger.debug("FunDoManager", "unregisterListener")
        kctManager.unregisterListener(connectListener)
    }

    override fun onDestroy() {
        // Only the flag changes: the listener stays registered, and the next bindDevice registers
        // it again.
        listenerRegistered = false
    }

    override fun disconnect() {
    }

    override fun setReminds(reminds: List<RemindBean>) {
        // After the interface default runs, syncAlarms rebuilds the alarm list from stored rows;
        // the reminds argument itself only reaches super.
        super.setReminds(reminds)
        syncAlarms()
    }

    override fun syncData() {
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_sendReset_pack())
    }

    override fun findDevice() {
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_findDevice_pack())
    }

    override fun setDate(date: Date) {
        val dateStr = DateUtils.formatDate(date, "yyyy-MM-dd")
        AppLogger.info("分动设备首页查询方法  $dateStr")

        // The device info query and the real-time request go first. Only the yyyy-MM-dd text
        // reaches the device, so the time of day is dropped. Type 1 is asked for the previous day
        // and the rest for the given day, so 2024-03-01 asks type 1 for 2024-02-29.
        showDeviceInfo()
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_synRealData_pack(3))
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(4, dateStr))
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(3, dateStr))
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(2, dateStr))
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(7, dateStr))
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(1, DateUtils.getYesterday(date)))
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_synBodyTemperature_pack(dateStr))//同步温度数据
    }

    override fun showLoading() {
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(15, ""))
    }

    override fun isConnected(): Boolean {
        // Reads the shared manager's state on every call, and only the value 3 counts as
        // connected.
        return bluetoothManager.connectState == 3
    }

    override fun setUserInfo(userinfo: UserInfo) {
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_setGoal_pack(userinfo.stepGoal))//步数目标

        AppLogger.info("saveUserInfo: walkingStride = " + userinfo.walkingStride.toInt())
        AppLogger.info("saveUserInfo: runningStride = " + userinfo.runningStride.toInt())
        // Strides are truncated to whole numbers, so 72.8 is sent as 72.
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_setStepStride_pack(userinfo.walkingStride.toInt(), userinfo.runningStride.toInt()))

    }

    override fun setWeather(city: String, current: Double, highest: Double, lowest: Double, type: Int, list: List<LocalWeatherBean>) {
        // Math.rint rounds halves to the even neighbour, so 20.5 becomes 20 and 21.5 becomes 22.
        val high = Math.rint(highest).toInt()
        val low = Math.rint(lowest).toInt()
        val cur = Math.rint(current).toInt()
        val map = HashMap<String, Any>()
        // When low and high round to the same value, low is sent one lower, so 20.4 and 20.2 send
        // 19 and 20.
        map["lowTem"] = if (low != high) low else low - 1  //最低温度
        map["highTem"] = high //最高温度
        map["code"] = type //天气 code
        map["curTem"] = cur //当前温度
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_synWeatherData_pack(map))
    }

    override fun setSyncEnabled(isOpen: Boolean) {
        // The flag is set before sending so receiveListener ignores the device's next CODE_I once.
        // true sends 1 and false sends 2.
        takingPhoto = true
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_setTakePhoto_pack(if (isOpen) 1 else 2))
    }

    override fun setAlertEnabled(is12: Boolean) {
        // Sends the current phone time with is12 as the hour format; connect2 reads the stored
        // IS_12HOURFORMAT preference instead.
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_settime_pack(Date(), is12))
    }

    override fun editRemind(reminds: RemindBean) {

        // Sends the sedentary settings. Every field except open must be non-null, or a !! throws
        // before anything is sent.
        val map = HashMap<String, Any>()
        map["enable"] = reminds.open
        map["start"] = reminds.startHour!!
        map["end"] = reminds.endHour!!
        map["repeat"] = reminds.repeat!!
        map["time"] = reminds.interval!!
        map["threshold"] = reminds.threshold!!
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_setSedentary_pack(map))

    }

    override fun setNotification(info: NotificationDate) {
        val logger = AppLogger
        logger.info("分动发送通知   ${info}")

        // By default the title and text are joined with " : ". The default dialer sends only the
        // title with type 0, other known packages map to fixed type codes, and any unlisted
        // package gets 10.
        var msg = "${info.contentTitle} : ${info.contentText}"
        val type = when (info.pkg) {
            ShareTargets.DEFAULT_DIALER_PACKAGE -> {
                msg = info.contentTitle.toString()
                0
            }
            ShareTargets.DEFAULT_SMS_PACKAGE -> 1    // 短信
            "com.tencent.mobileqq" -> 2 // qq
            "com.tencent.mm" -> 3 // 微信
            "com.whatsapp" -> 7
            "com.facebook.orca" -> 5
            "com.twitter.android" -> 6
            "com.linkedin.android" -> 9
            "com.instagram.android" -> 8
            "com.facebook.katana" -> 4
            "jp.naver.line.android" -> 18
            "com.viber.voip" -> 17
            "com.skype.raider" -> 19
            "com.microsoft.office.outlook" -> 21
            else -> 10 // 其他
        }
        // Messages longer than 64 characters are cut to 60 plus "...", so 63 characters go out,
        // while 61 to 64 characters pass unchanged. Length is counted in UTF-16 units.
        if (msg.length > 64) {
            msg = msg.substring(0, 60)
            msg += "..."
        }

        // fullToHalf runs after the cut, on the text that is actually sent.
        msg = app.common.base.utils.convert.LogUtils.fullToHalf(msg)
        logger.info("发送通知 type $type  message  $msg ")
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(type, msg))
    }

    override fun setAddress(filePath: String) {
        val deviceInfo = UserDeviceManager.getInstance().deviceInfo
        val dfuAddress = deviceInfo.dfuBleAddress
        val braceletType = deviceInfo.braceletType
        // The path is stored before dispatch so onConnectState can resume the same file if the
        // device comes back in DFU mode. Type 0 starts DfuService with the zip at filePath, type
        // 10 goes to startPxiOta, and 20, 21 and 22 go to startDfuUpdate; any other value only
        // logs.
        this.filePath = filePath
        when (braceletType) {

            "0" -> {
                val logger = AppLogger
                logger.info("启动 nordic平台 升级方法")
                OSportApplciation.context.apply {
                    // notifyCallback is registered on every call. The notification channel is
                    // created only on Android 8 and later, where notifications need one.
                    com.cqkct.fundo.dfu.DfuServiceListenerHelper.registerProgressListener(this, notifyCallback)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        com.cqkct.fundo.dfu.DfuServiceInitiator.createDfuNotificationChannel(this)
                    }

                    logger.info("Address : ${deviceInfo.bleAddress}")
                    logger.info("filePath : $filePath")

                    val dfuServiceInitiator = com.cqkct.fundo.dfu.DfuServiceInitiator(deviceInfo.bleAddress)
                    dfuServiceInitiator.setDeviceName(deviceInfo.bleName)
                    dfuServiceInitiator.setKeepBond(true)
                    dfuServiceInitiator.setForceDfu(true)
                    dfuServiceInitiator.setZip(null, filePath)
                    dfuServiceInitiator.start(this, DfuService::class.java)
                }

            }
            "10" -> {

                AppLogger.info("启动 原相平台 升级方法")
                startPxiOta(filePath)

            }

            "20", "21", "22" -> {
                AppLogger.info("启动 锐域平台 升级方法")
                startDfuUpdate(filePath)

            }

            else -> {
                AppLogger.info("未知主板类型  ${deviceInfo}")
            }
        }

    }

    override fun setName(filePath: String) {
        val logger = AppLogger
        logger.info("重新启动 reConnDfuDevice ${UserDeviceManager.getInstance().deviceInfo}")

        val deviceInfo = UserDeviceManager.getInstance().deviceInfo
        val braceletType = deviceInfo.braceletType
        // Restart form of setAddress. Types 20, 21 and 10 need a live connection and otherwise
        // report CONNECTION_FAILED_RECONNECT, type 0 starts DfuService without that check, and any
        // other type, 22 included, only logs.
        this.filePath = filePath
        when (braceletType) {
            "21", "20" -> {
                if (isConnected()) {
                    logger.info("锐域设备重新升级 升级方法")

                    startDfuUpdate(filePath)
                } else {
                    AppCameraHolder.getTracker().setStatus("CONNECTION_FAILED_RECONNECT")
                }

            }
            "0" -> {
                logger.info("重新启动 nordic平台 升级方法")
                OSportApplciation.context.apply {
                    com.cqkct.fundo.dfu.DfuServiceListenerHelper.registerProgressListener(this, notifyCallback)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        com.cqkct.fundo.dfu.DfuServiceInitiator.createDfuNotificationChannel(this)
                    }
                    val dfuServiceInitiator = com.cqkct.fundo.dfu.DfuServiceInitiator(deviceInfo.bleAddress)
                    dfuServiceInitiator.setDeviceName(deviceInfo.bleName)
                    dfuServiceInitiator.setKeepBond(true)
                    dfuServiceInitiator.setForceDfu(true)
                    dfuServiceInitiator.setZip(null, filePath)
                    dfuServiceInitiator.start(this, DfuService::class.java)
                }
            }
            "10" -> {
                //原相平台
                if (isConnected()) {
                    logger.info("启动 原相平台 升级方法")
                    startPxiOta(filePath)
                } else {
                    AppCameraHolder.getTracker().setStatus("CONNECTION_FAILED_RECONNECT")
                }

            }
            else -> {
                logger.info("未知主板类型  $braceletType")


            }
        }
    }

    override fun showDeviceInfo() {
        // Sends a CODE_B command packet; receiveListener has an empty case for CODE_B and CODE_C
        // replies.
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_sendCommandData_pack(CommandCodes.CODE_B, 64, null))
    }

    override fun bindDevice(deviceInfo: BluetoothDeviceInfo) {
        val scanResult = deviceInfo.scanResult
        // Returns quietly when the scan result or its device is missing. needPair comes from the
        // advertisement bytes and is stored under FUNDO_NEED_PAIR, where onConnectState reads it
        // again for each retry.
        if (scanResult == null) return
        if (scanResult.bleDevice == null) return

        val device = scanResult.bleDevice.bluetoothDevice
        connectingDevice = device
        allowReconnect = true
        val needPair = Utils.shouldPairBeforeConnectGatt(device!!, scanResult.scanRecord.bytes)
        val type = Utils.pickDeviceTypeFrom(connectingDevice!!, scanResult.scanRecord.bytes)
        with(PreferenceStore.instance) {
            writeValue("FUNDO_NEED_PAIR", needPair)
            writeValue("FUNDO_TYPE", 1)
        }
        AppLogger.info("广播数据  ${ByteUtils.bytesToHex(scanResult.scanRecord.bytes)}")
        AppLogger.info("连接设备  $type $needPair")


        // Registers connectListener only on the first bind since the flag was last cleared.
        if (!listenerRegistered) {
            listenerRegistered = true
            kctManager.registerListener(connectListener)
        }

        AppLogger.info("bind:  ble $type  $needPair")
        AppLogger.info("bind:  bleConnectingDevice ${connectingDevice?.name} ${connectingDevice?.address}")
        kctManager.connect(connectingDevice, 1, needPair, true, true)
    }

    override fun addRemind(item: RemindBean) {
        // The new item is not sent on its own; syncAlarms resends every stored alarm for the
        // device.
        syncAlarms()
    }

    override fun enableRemind(reminds: RemindBean) {
        //自动心率测量
        val map = HashMap<String, Any>()
        // Sends automatic heart rate measurement settings. Start and end hour and minute and the
        // interval must all be non-null.
        map["enable"] = reminds.open//开关
        map["startHour"] = reminds.startHour!!  //小时
        map["startMin"] = reminds.startMinute!!//分钟
        map["endHour"] = reminds.endHour!!  //小时
        map["endMin"] = reminds.endMinute!!//分钟
        map["interval"] = reminds.interval!!
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_setAutoHeartData_pack(map))

    }

    override fun deleteRemind(reminds: RemindBean) {
        // 体温监测：开关，开始时小时，开始时分钟，结束时小时，结束时分钟，时间间隔
        val open = reminds.open
        // Any null start, end or interval throws at its !! before anything is sent.
        val startHour = reminds.startHour!!//开始时小时
        val startMinute = reminds.startMinute!!
        val endHour = reminds.endHour!!
        val endMinute = reminds.endMinute!!
        val time = reminds.interval
        //体温
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_setBodyTemperatureMonitoringConf_pack(open, startHour, startMinute, endHour, endMinute, time!!))

    }

    override fun disableRemind(reminds: RemindBean) {
        //勿扰设置
        val map = HashMap<String, Any>()
        // Sends do-not-disturb settings. It uses the same start and end keys as the heart rate map
        // but carries no interval.
        map["enable"] = reminds.open//开关
        map["startHour"] = reminds.startHour!!  //小时
        map["startMin"] = reminds.startMinute!!//分钟
        map["endHour"] = reminds.endHour!!  //小时
        map["endMin"] = reminds.endMinute!!//分钟
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_setDisturb_pack(map))
    }

    override fun updateRemind(reminds: RemindBean) {
        //饮水设置
        val map = HashMap<String, Any>()
        // Sends drinking settings, the only map here that carries both repeat and interval.
        map["enable"] = reminds.open//开关
        map["startHour"] = reminds.startHour!!  //小时
        map["startMin"] = reminds.startMinute!!//分钟
        map["endHour"] = reminds.endHour!!  //小时
        map["endMin"] = reminds.endMinute!!//分钟
        map["repeat"] = reminds.repeat!! //周期
        map["interval"] = reminds.interval!!
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_setDrink_pack(map))
    }

    override fun connect2() {
        val current = LocaleUtils.getLanguage()
        val lang = current.language
        // English and any unlisted language send 1. Chinese is split by country, with CN sending 0
        // and any other region 14, and Portuguese sends 36 only when the country ends in BR. The
        // code goes out with the stored 12-hour flag, which defaults to true.
        val code = when {
            lang == "en" -> 1
            lang == "zh" -> when (current.country) {
                "CN" -> 0 // 中文 简体
                else -> 14//中文 繁体
            }
            lang == "uk" -> 25
            lang == "de" -> 4
            lang == "es" -> 3
            lang == "nl" -> 9
            lang == "fr" -> 6
            lang == "sv" -> 18
            lang == "ja" -> 13
            lang == "it" -> 5
            lang == "pl" -> 8
            lang == "cs" -> 19
            lang == "ru" -> 2
            lang == "pt" -> when {
                current.country.endsWith("BR") -> 36//巴西
                else -> 7//葡萄牙
            }
            lang == "el" -> 10
            lang == "tr" -> 11
            lang == "ro" -> 12
            lang == "iw" -> 15
            lang == "da" -> 16
            lang == "sr" -> 17
            lang == "sk" -> 20
            lang == "hu" -> 21
            lang == "ar" -> 22
            lang == "bg" -> 23
            lang == "th" -> 24
            lang == "fi" -> 26
            lang == "nb" -> 27
            lang == "ko" -> 28
            lang == "id" -> 29
            lang == "lv" -> 30
            lang == "lt" -> 31
            lang == "et" -> 32
            lang == "my" -> 33
            lang == "vi" -> 34
            lang == "hr" -> 35
            lang == "ka" -> 37
            lang == "kk" -> 38
            else -> {
                1
            }
        }
        val isTf = PreferenceStore.instance.getBoolean("IS_12HOURFORMAT", true)
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_setSystemData_pack(code, isTf))
    }

    override fun startScan() {
        AppLogger.info("disConnectBle 发送解绑指令")
        // The unbind is sent while still connected. The disconnect, listener removal and bond
        // removal wait one second on the main Looper, and the bond is removed only with Bluetooth
        // on. The address is read before the delay and must not be null. listenerRegistered is not
        // cleared here, so bindDevice skips registering while the flag stays true.
        sendBytes(BLEBluetoothManager.BLE_COMMAND_a2d_setUnBindDevice_pack())//解绑
        val address = UserDeviceManager.getInstance().deviceInfo.bleAddress
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                kctManager.disConnect_a2d()
                kctManager.unregisterListener(connectListener)
                AppLogger.info("address $address")

                if (address!!.isNotEmpty()) {
                    val remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                    if (BluetoothAdapter.getDefaultAdapter().isEnabled) {
                        KCTBluetoothManager.getInstance().unPair(remoteDevice)
                    }
                }

            }
        }, 1000)

    }

    fun saveHistorySport(data: Any?) {
        AppLogger.info("sport historySportDataReturn ")
        val sportList = data as ArrayList<HashMap<String, Any>>
        sportList.forEach {
            // Start and end times of day become seconds since midnight; a workout that runs past
            // midnight gives a negative duration.
            val year = it["year"] as Int
            val month = it["month"] as Int
            val day = it["day"] as Int
            val hour = it["startHour"] as Int
            val minute = it["startMin"] as Int
            val second = if (it.containsKey("startSec")) (it["startSec"] as Int) else 0
            val endHour = it["endHour"] as Int
            val endMin = it["endMin"] as Int
            val endSec = if (it.containsKey("endSec")) it["endSec"] as Int else 0
            val type = it["type"] as Int
            val step = it["step"] as Int
            val calorie = it["calorie"] as Float
            val date = DateUtils.padDate("$year-$month-$day")
            val hourText = StringBuilder()
            if (hour < 10)
                hourText.append("0")
            else
                hourText.append("")
            hourText.append(hour)
            val minuteText = if (minute < 10) "0$minute" else "$minute"
            // The saved record is dated to the minute; seconds count only toward the duration.
            val dateResult = "$date ${hourText}:$minuteText"
            val startTimeSecond = hour * 60 * 60 + minute * 60 + second
            val endTimeSecond = endHour * 60 * 60 + endMin * 60 + endSec
            val duration = endTimeSecond - startTimeSecond // 计算出总时长
            val sportType = DeviceUtils.convertSportType(type)
            val currentUser = UserDeviceManager.getInstance().userInfo
            val platformCode = UserDeviceManager.getInstance().deviceInfo.platformCode
            var defaultHeight = currentUser.height.toInt()
            // Heights under 120 are replaced by 175. Distance in km is height times stride factor
            // times steps over 100000, where the factor is 0.4 for gender 1 and 0.35 otherwise:
            // 175 cm, gender 1 and 10000 steps give 7.0.
            if (defaultHeight < 120) {
                //默认身高 175cm
                defaultHeight = 175
            }

            // 按身高、性别和步数估算距离（公里）
            val gender = currentUser.gender  //性别
            val strideFactor = if (gender == null || gender != 1) 0.35 else 0.4
            val distance = (defaultHeight * strideFactor * step / 100000).toFloat()

            // For the listed platform codes 0.05 km is added. For every other code the value is
            // floored to two decimals, so 6.1299 becomes 6.12.
            val tempDistance = when (platformCode) {
                "569", "600", "631", "632", "642", "691", "692", "693", "694",
                "699", "756", "781", "782", "796", "817", "830" -> {
                    distance + 0.05f
                }
                else -> {
                    val formater = DecimalFormat("#0.##")
                    val symbols = DecimalFormatSymbols()
                    // The separator is forced to a dot because String.toFloat only parses dots; a
                    // locale with a decimal comma would otherwise make it throw.
                    symbols.decimalSeparator = '.'
                    formater.decimalFormatSymbols = symbols
                    formater.roundingMode = RoundingMode.FLOOR
                    formater.format(distance.toDouble()).toFloat()
                }
            }
            //计算配速
            val speed = (tempDistance / (duration / 3600f))
            // Pace is in seconds per km: 7.0 km over 3600 s gives speed 7.0 and pace 514 after
            // truncation. A zero duration with some distance gives pace 0, and a zero distance
            // gives an infinite pace that toInt turns into Int.MAX_VALUE.
            val paceSpeed = 3600 / speed
            AppLogger.info("avgPace $paceSpeed")
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
            // Parsed in the default locale and time zone. A failed parse gives null, the !! on
            // save throws, and the records after it in the list are not saved.
            val parseDate = try {
                sdf.parse(dateResult)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
            HealthDataStore.instance.saveSportByDate(parseDate!!,
                    sportType, duration.toLong(), step, tempDistance,
                    calorie, 0, 0, 0, null, null, null,
                    null, null, paceSpeed.toInt(), null, null, null, null, 2)
        }
    }

    fun isFirmwareActivityTop(): Boolean {
        val am = OSportApplciation.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // getRunningTasks reports only the caller's own tasks on current Android. An empty list
        // means no update screen is in front.
        val componentInfo = am.getRunningTasks(1).firstOrNull()?.topActivity ?: return false
        val currentClassName = componentInfo.className
        return currentClassName == FirmwareUpdateActivity::class.java.name
    }

    fun saveHistoryTemperature(data: List<HashMap<String, Any>>) {
        val sb = StringBuffer()
        for (item in data) {
            // Readings below 1 count as empty and are skipped. Timestamps are in seconds and are
            // multiplied by 1000. The StringBuffer only feeds the final log line.
            val temperature = item["temperature"] as Double
            if (temperature < 1)
                continue
            val timeStamp = item["timestamp"] as Long
            val parseDate = Date(timeStamp * 1000)
            item["mode"] as Int
            AppLogger.info("历史体温返回  $temperature")

            sb.append("date: ").append(DateUtils.formatDate(parseDate, null) + "  ")
            sb.append("temperature  ").append("${temperature}  ")
            HealthDataStore.instance.saveTempHistory(temperature.toFloat(), parseDate)

        }
        AppLogger.info("temp ：  ${sb.toString()}")
    }

    @Throws(Exception::class)
    fun pushDialBackground(filePath: String) {
        var `in`: BufferedInputStream? = null
        var bitmap: Bitmap? = null
        try {
            // A missing or unreadable file is only printed and leaves bitmap null, as does a file
            // that does not decode as an image; customClockDialPushBackground is still called.
            // Progress and the result come back as DIAL_SEND events through
            // DialPushSuccessCallback.
            `in` = BufferedInputStream(FileInputStream(filePath))
            bitmap = BitmapFactory.decodeStream(`in`)
            `in`.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()

        } catch (e: IOException) {
            e.printStackTrace()

        }
        kctManager.customClockDialPushBackground(bitmap, DialPushSuccessCallback())
    }


    fun pushWatchFace(filePath: String) {
        val bytes = filePath.readFileBytes()
        // When readFileBytes returns null, nothing is sent. Exceptions thrown by pushFlashData are
        // logged, and anything after the start goes to PushFlashCallback.
        if (bytes != null) {
            val logger = AppLogger
            logger.info("表盘文件推送开始")

            try {
                KCTBluetoothManager.getInstance().pushFlashData(3, 1, bytes, PushFlashCallback(this, 3))
            } catch (e: Exception) {

                logger.error("pushFlashData error", e)
            }
        }

    }

    fun startDfuUpdate(filePath: String) {
        if (filePath.isEmpty()) {
            AppLogger.warn("固件地址爲空")
            return
        }

        // deviceInfo is read once here, so startUpgrade later uses the bleAddress stored when this
        // update began.
        val deviceInfo = UserDeviceManager.getInstance().deviceInfo

        // The normal link is taken down first: connectListener is unregistered, and startScan
        // unbinds and then disconnects a second later. The listener comes back only when
        // onProcessStateChanged reports 258.
        kctManager.unregisterListener(connectListener)
        startScan()

        val helper = DfuController(OSportApplciation.context)
        dfuHelper = helper

        // onStateChanged drives the steps in order: 258, logged as init OK, starts the upgrade,
        // and 1024, logged as prepared, syncs device info, loads the file, selects the mode and
        // confirms. Errors post FIRMWARE_UPDATE_END false. These callbacks read the dfuHelper
        // field, so a second startDfuUpdate started during an update redirects them to the newer
        // controller.
        val callback = object : com.realsil.sdk.dfu.utils.DfuAdapter.DfuHelperCallback() {
            override fun onProcessStateChanged(state: Int, t: Throughput?) {
                super.onProcessStateChanged(state, t)

                AppLogger.info("DfuHelperCallback  onProcessStateChanged  ")
                when (state) {
                    258 -> {
                        AppLogger.info("PROGRESS_IMAGE_ACTIVE_SUCCESS ")
                        // Success is posted and connectListener is registered again, so connection
                        // events reach this manager once more.
                        org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", true))
                        kctManager.registerListener(connectListener)
                    }
                    523 -> {
                        AppLogger.info("DfuHelperCallback  PROGRESS_PENDING_ACTIVE_IMAGE ")
                    }
                    514 -> {
                        AppLogger.info("DfuHelperCallback  PROGRESS_STARTED ")
                    }
                    521 -> {
                        AppLogger.info("DfuHelperCallback   PROGRESS_START_DFU_PROCESS ")
                    }
                    else -> {
                        AppLogger.info("无消息  state  " + "$state")
                    }
                }

            }

            override fun onProgressChanged(info: DfuProgressInfo?) {
                super.onProgressChanged(info)

                org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_PROGRESS", info!!.progress + 100))
            }

            override fun onStateChanged(state: Int) {
                super.onStateChanged(state)
                when (state) {
                    258 -> {
                        AppLogger.info("-- DfuAdapter.STATE_INIT_OK  connDevice ${deviceInfo.bleAddress}")

                        // startUpgrade needs a non-null bleAddress from the device info read at
                        // the start.
                        dfuHelper!!.startUpgrade(deviceInfo.bleAddress!!)
                    }
                    1024 -> {
                        dfuHelper!!.syncDeviceInfo()
                        dfuHelper!!.loadFile(OSportApplciation.context, filePath)
                        dfuHelper!!.selectUpgradeMode()
                        dfuHelper!!.confirmUpgrade()

                        AppLogger.info("-- DfuAdapter.STATE_PREPARED")
                    }
                    2049, 2050 -> {

                        AppLogger.info("-- DfuAdapter.STATE_DISCONNECTED")
                    }
                    else -> {
                        AppLogger.info("onStateChanged  state $state")

                    }
                }
            }

            override fun onError(errCode: Int, errSubCode: Int) {
                super.onError(errCode, errSubCode)

                org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", false))
            }
        }
        helper.getDfuManager()!!.l(callback)

    }


    fun startPxiOta(filePath: String) {

        //开始ota升级
        val otaHelper = PxiOtaHelper.getInstance()
        otaHelper.fwVersionName = "FF00"
        otaHelper.fwFileName = "FF01"
        otaHelper.dataLength = 20
        otaHelper.versionMajor = 0x000A
        otaHelper.versionMinor = 0x000A
        otaHelper.versionBuild = 0x0000
        otaHelper.enabled = false
        val logger = AppLogger
        logger.info("PXI 开始固件升级     $filePath   mConnectionState   ${this.isConnected()}")
        // A live connection is required; otherwise it only logs and posts no event.
        if (isConnected()) {
            val f = File(filePath)
            Date(f.lastModified())
            // The version text is taken from between _V and .bin, after the first slash. For
            // example, /data/fw_V105.bin gives 105. Without both markers, deviceName stays null.
            val tempfileName = filePath.substring(filePath.indexOf("/") + 1)

            otaHelper.deviceName = null
            val index = tempfileName.indexOf("_V")
            val endIndex = tempfileName.indexOf(".bin")
            if (index != -1 && endIndex != -1 && endIndex > index + 2) {
                val fileName = tempfileName.substring(index + 2, endIndex)
                logger.info("File name $fileName")
                otaHelper.deviceName = fileName
            }

            var inStream: InputStream? = null
            var bos: ByteArrayOutputStream? = null
            try {
                inStream = FileInputStream(File(filePath))
                bos = ByteArrayOutputStream()
                val buf = ByteArray(1024)
                do {
                    val inSize = inStream.read(buf, 0, 1024)
                    if (inSize < 0) break
                    bos.write(buf, 0, inSize)
                } while (true)
                inStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
                logger.error("固件文件读取失败  $e", e)
                org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", false))
                return
            } finally {
                try {
                    inStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // A failed open or read has already returned above, so bos holds the whole file here.
            val buf = bos!!.toByteArray()
            // 补齐到 128 字节的整数倍
            val newLen: Int
            // Pads the image with zeros to a multiple of 128 bytes: 300 bytes leave 44 over, so 84
            // zeros are added for a total of 384. An exact multiple is left as it is.
            newLen = if (buf.size % 128 != 0) -1 * (buf.size % 128 - 128) + buf.size else buf.size
            val newBuf = ByteArray(newLen)
            for (i in buf.indices) {
                newBuf[i] = buf[i]
            }

            otaHelper.firmwareData = newBuf
            val bleGatt = BleGattCallback()
            bleGatt.setContext(OSportApplciation.context)
            bleGatt.setCallback(otaCallback)

            val deviceInfo = UserDeviceManager.getInstance().deviceInfo
            val bluetoothDevice: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceInfo.bleAddress)

            // The normal link and listener are dropped, and listenerRegistered is cleared so the
            // next bindDevice registers again. The OTA connection opens two seconds later on the
            // main Looper, with otaCallback receiving its messages.
            kctManager.unregisterListener(connectListener)
            listenerRegistered = false
            kctManager.disConnect_a2d()
            logger.info("当前连接设备  name ${bluetoothDevice.name}  address   ${bluetoothDevice.address}")
            val handler: Handler? = Handler(Looper.getMainLooper())
            handler?.postDelayed({
                bluetoothDevice.connectGatt(OSportApplciation.context, false, bleGatt)
            }, 2000)
        } else {
            logger.info("设备未连接")
        }
    }

    companion object {
        /**
         * Both lazies use synchronized initialization, so the first access from any thread creates
         * each value once. Building instance reads kctManager through the bluetoothManager field.
         */
        val instance: NordicDfuManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NordicDfuManager() }
        val kctManager: KCTBluetoothManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KCTBluetoothManager.getInstance() }
    }

}
