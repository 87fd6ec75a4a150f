package app.device.sync

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.annotation.RequiresApi
import app.common.base.utils.convert.LogUtils
import app.device.BleCommandSender
import app.event.MessageEvent
import app.device.main.config.Constants
import app.ble.uuid.ShareTargets
import app.firmware.ota.PxiOtaHelper
import app.firmware.ota.BleGattCallback
import app.ota.dfu.DfuController
import app.device.main.progress.SyncProgressManager
import app.device.main.util.CrcUtils
import app.device.main.util.DateUtils
import app.util.DelayedTask
import app.util.DeviceUtils
import app.device.main.util.Logger
import app.util.PreferenceStore
import app.device.main.util.createFile
import app.device.main.util.language.LanguageUtil
import app.device.main.util.readFileBytes
import app.bluetooth.manager.BleConnectListener
import app.bluetooth.manager.BluetoothManager
import app.bluetooth.manager.CommandPacker
import app.bluetooth.manager.CommandReceiver
import app.device.sdk.manager.UltimaBLEManager
import app.device.sdk.model.AlarmInfo
import app.device.sdk.util.ByteUtils
import app.device.sdk.util.Logger2
import app.device.sdk.util.PacketBuilder
import app.device.sdk.util.SdkDateUtils
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo
import com.dradanor.orunningplus.bean.LocalWeatherBean
import com.dradanor.orunningplus.bean.NotificationDate
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity
import com.dradanor.orunningplus.function.firmware.nordicota.OplayerDfuService
import com.polidea.rxandroidble2.RxBleDevice
import com.realsil.sdk.dfu.model.DfuProgressInfo
import com.realsil.sdk.dfu.model.Throughput
import com.vicpin.krealmextensions.query
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Queue
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentLinkedQueue
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import org.greenrobot.eventbus.EventBus

class WatchManager : BleCommandSender {
    var dialBusy = false
    var cameraMode = false
    var dialFileWritten = false
    var pendingFilePath: String? = null
    var sending = false
    var totalPackets = 0
    var firmwareData: ByteArray? = null
    var flashPackCount = 0
    var lastPacketSize = 0
    var dfuController: DfuController? = null

    companion object {
        val instance: WatchManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WatchManager() }

        @JvmStatic
        val bleManager: BluetoothManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BluetoothManager.getInstance() }

        @JvmStatic
        val commandManager: CommandPacker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CommandPacker.getInstance() }
    }

    var connectListener: BleConnectListener? = object : BleConnectListener {
        override fun onStatusChanged(status: Int) {
            onDeviceConnected()
        }
    }

    val commandReceiver: CommandReceiver = object : CommandReceiver {
        override fun onReceive(data: ByteArray?) {
            Logger.debug("" + ByteUtils.toHexString(data))
        }
    }

    val commandQueue: Queue<ByteArray> = ConcurrentLinkedQueue<ByteArray>()
    val taskRunner = DelayedTask()
    var packetSize = 150

    val dfuProgressListener: DfuProgressListenerAdapter = object : DfuProgressListenerAdapter() {
        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_PROGRESS", percent + 100))
        }

        override fun onDfuCompleted(deviceAddress: String) {
            EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", true))
        }

        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
            EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", false))
        }
    }

    @SuppressLint("HandlerLeak")
    val mainHandler: Handler = object : Handler() {
    }

    override fun syncUnit(force: Boolean) {
        val unit = PreferenceStore.getInt("CURR_UNIT", 0)
        val tempUnit = PreferenceStore.getInt("CURR_UNIT_TEMP", 0)
        val packer = commandManager
        Logger2.log("" + unit + "" + tempUnit)
        val drawable = packer.packData(2, 1, byteArrayOf(unit.toByte(), tempUnit.toByte()))
        sendCommandDelayed(drawable)
    }

    fun connectAddress(address: String) {
        val pair = PreferenceStore.getBoolean("oplayer_device_pair", false)
        Logger.debug(" Oplayer Manager oplayerPair    $pair")
        Handler(Looper.getMainLooper()).postDelayed({ bleManager.connect(address, pair) }, 1000L)
    }

    fun isFirmwareActivityOnTop(): Boolean {
        val am = OSportApplciation.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val topActivity = am.getRunningTasks(1)[0].topActivity
        val topActivityClass = topActivity!!.className
        return topActivityClass == FirmwareUpdateActivity::class.java.name
    }

    fun resetSendState() {
        val queue = bleManager.commandQueue
        queue.isSending = false
        queue.commands.clear()
    }

    @Synchronized
    fun enqueueCommand(command: ByteArray) {
        if (!this.isConnected()) return
        val queue = this.commandQueue
        if (!queue.isEmpty() || sending) {
            Logger.debug(" sendQueueInstruction 队列添加")
            this.commandQueue.offer(command)
            return
        }
        this.commandQueue.offer(command)
        sendNextPacket()
    }

    @Synchronized
    fun sendNextPacket() {
        sending = false
        if (!this.isConnected()) {
            totalPackets = 0
            commandQueue.clear()
            taskRunner.cancel()
            return
        }
        Logger.debug("")

        val sentCount = totalPackets - commandQueue.size

        if (!commandQueue.isEmpty()) {
            sending = true
            val packet = commandQueue.poll()
            bleManager.write(packet)
            Logger.debug("" + ByteUtils.toHexString(packet))
            // Next command goes out when this one is answered or after 2 s at the latest
            taskRunner.schedule(2000, ::sendNextPacket)
        } else {
            Logger.debug("")
            commandQueue.clear()
            taskRunner.cancel()
        }

        val total = totalPackets
        val progressListener = SyncProgressManager.getInstance().progressListener
        progressListener?.onProgress(sentCount, total)
    }

    fun sendFirmwareToDevice(packCount: Int, packIndex: Int) {
        if (this.firmwareData == null) {
            Logger.debug("")
            return
        }
        if (packCount - 1 > packIndex) {
            val size = packetSize
            val packData = ByteArray(size)
            Logger.debug(" pack_index $packIndex pack_flash_size $packetSize")
            System.arraycopy(firmwareData!!, size * packIndex, packData, 0, packetSize)

            val drawable = packData

            val sendValueZD = commandManager.packFlashData(packCount, packIndex, drawable)
            Logger.debug("sendFlash_data: sendValueZD = ${ByteUtils.toHexString(sendValueZD)}   ")
            bleManager.write(sendValueZD)

            Logger.debug("sendFlash_data:   $packIndex/$packCount   ")

            val progress = (packIndex.toFloat() / packCount * 100).toInt()
            val toJsonStr = progress + 100
            Logger.debug("" + toJsonStr)
            if (dialFileWritten) {
                EventBus.getDefault().post(MessageEvent("DIAL_SEND_PROGRESS", progress))
            } else {
                EventBus.getDefault().post(MessageEvent("DIAL_SEND_PROGRESS", toJsonStr))
            }

        } else {
            Logger.debug("发送最后一包 数据大小   pack_Sum  ${packCount}  pack_remainder  ${lastPacketSize}")
            Logger.debug("发送最后一包 ${packIndex}/${packCount} ")
            if (lastPacketSize <= 0) {
                lastPacketSize = packetSize
            }
            val packData = ByteArray(lastPacketSize)
            System.arraycopy(firmwareData!!, packetSize * packIndex, packData, 0, lastPacketSize)

            val drawable = packData

            val lastPckZD = commandManager.packFlashData(packCount, packIndex, drawable)
            Logger.debug("sendFlash_data lastPckZD ${ByteUtils.toHexString(lastPckZD)}")
            bleManager.write(lastPckZD)
            EventBus.getDefault().post(MessageEvent("DIAL_SEND_END", true))

            firmwareData = null
        }
    }

    fun sendAlarms() {
        val reminds = RemindBean().query { isNotNull("type") }
        val alarms = ArrayList<AlarmInfo>()
        if (!reminds.isEmpty()) {
            for (bean in reminds) {
                if (bean.startHour != null && bean.startMinute != null && bean.type != null) {
                    val open = bean.open
                    val hour = bean.startHour!!.toByte()
                    val minute = bean.startMinute!!.toByte()
                    val repeat = bean.repeat
                    val type = bean.type!!.toByte()
                    alarms.add(AlarmInfo(open, hour, minute, repeat, type))
                }
            }
            Logger.debug("" + alarms)
            val drawable = commandManager.packAlarms(alarms)
            sendCommandDelayed(drawable)
        } else {
            val drawable = commandManager.packAlarms(ArrayList())
            sendCommandDelayed(drawable)
        }
    }

    fun startDialPush(filePath: String) {
        val bytes = readFileBytes(filePath)
        if (bytes != null) {
            Logger.debug("表盘文件推送开始")
            firmwareData = bytes
            Logger.debug("發送flash數據 清空方法隊列")
            resetSendState()
            val packer = commandManager
            if (packer.bluetoothManager == null) {
                Logger2.log("FundoBluetoothManager is null ")
            } else {
                val startBytes = PacketBuilder.wrap(PacketBuilder.buildPacket(20, 1, byteArrayOf()), 0)
                Logger2.log("发送开始推送指令  " + ByteUtils.toHexString(startBytes))
                packer.bluetoothManager.write(startBytes)
            }
        }
    }

    @Throws(IOException::class)
    fun sendCustomDial(filePath: String, position: Int) {
        val clockNames = arrayOf("time_top_1.bin", "time_right_1.bin", "time_bottom_1.bin", "time_left_1.bin")
        val clockNames2 = arrayOf("time_top_2.bin", "time_right_2.bin", "time_bottom_2.bin", "time_left_2.bin")
        val dialType = PreferenceStore.getInt("device_dial_type", 0)
        var clockName = clockNames[position]
        val backgroundHeight: Int
        val previewHeight: Int
        if (dialType == 2) {
            clockName = clockNames2[position]
            backgroundHeight = 280
            previewHeight = 187
        } else {
            previewHeight = 160
            backgroundHeight = 240
        }
        val backgroundSize = backgroundHeight * 240 * 2
        val previewSize = previewHeight * 160 * 2
        val file = createFile(Constants.SDPATH.absolutePath, clockName)
        val inputStream: InputStream = OSportApplciation.getContext().assets.open("bin/$clockName")

        // Copy the dial template from the assets
        var outputStream: FileOutputStream? = null
        try {
            val buffer = ByteArray(2048)
            outputStream = FileOutputStream(file)
            while (true) {
                val read = inputStream.read(buffer)
                if (read <= -1) {
                    break
                }
                outputStream.write(buffer, 0, read)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("writeBytesToFile", "writeBytesToFile: $e")
        } finally {
            outputStream?.close()
        }
        Logger.info("" + file.length())
        val bytes = file.readBytes()

        var background: Bitmap = BitmapFactory.decodeFile(
            filePath,
            DeviceUtils.getSampleOptions(filePath, 240, backgroundHeight)
        )
        background = DeviceUtils.scaleBitmap(background, 240, backgroundHeight)
        if (dialType == 1) {
            background = LogUtils.toDialBitmap(LogUtils.prepareRoundDial(background))
        }
        val buffer = ByteBuffer.allocate(background.byteCount)
        background.copyPixelsToBuffer(buffer)
        val bitmapByte = buffer.array()
        // Swap the two bytes of every pixel
        for (index in bitmapByte.indices step 2) {
            val tmp = bitmapByte[index]
            bitmapByte[index] = bitmapByte[index + 1]
            bitmapByte[index + 1] = tmp
        }
        val backgroundOffset = bytes.size - (backgroundSize + 8 + previewSize)
        System.arraycopy(bitmapByte, 0, bytes, backgroundOffset, backgroundSize)

        var preview: Bitmap = BitmapFactory.decodeFile(
            filePath,
            DeviceUtils.getSampleOptions(filePath, 160, previewHeight)
        )
        preview = DeviceUtils.scaleBitmap(preview, 160, previewHeight)
        if (dialType == 1) {
            preview = LogUtils.toDialBitmap(LogUtils.prepareRoundDial(preview))
        }
        val previewBuffer = ByteBuffer.allocate(preview.byteCount)
        preview.copyPixelsToBuffer(previewBuffer)
        val previewByte = previewBuffer.array()
        for (index in previewByte.indices step 2) {
            val tmp = previewByte[index]
            previewByte[index] = previewByte[index + 1]
            previewByte[index + 1] = tmp
        }
        System.arraycopy(previewByte, 0, bytes, backgroundOffset + backgroundSize + 8, previewSize)

        // CRC32 over everything after the 4-byte header
        val crcLength = bytes.size - 4
        val crcData = ByteArray(crcLength)
        System.arraycopy(bytes, 4, crcData, 0, crcLength)
        var crc = -1
        for (index in 0 until crcLength) {
            val value = crcData[index]
            crc = CrcUtils.table[(crc xor value.toInt()) and 0xff] xor (crc ushr 8)
        }
        val crcValue = crc.inv()
        System.arraycopy(byteArrayOf(), 0, bytes, 0, 4)
        file.writeBytes(bytes)
        dialFileWritten = true
        startDialPush(file.absolutePath)
    }

    fun startNordicDfu(filePath: String, address: String?) {
        Logger.info("startFirmware : DfuServiceListener")
        DfuServiceListenerHelper.registerProgressListener(OSportApplciation.getContext(), dfuProgressListener)
        val initiator = DfuServiceInitiator(address)
        val starter = initiator.setDeviceName(DeviceDataManager.getInstance().getCurrentDevice().bleName)
        starter.setZip(filePath)
        if (Build.VERSION.SDK_INT >= 26) {
            starter.setForeground(false)
            starter.setDisableNotification(true)
        }
        starter.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
        starter.start(OSportApplciation.getContext(), OplayerDfuService::class.java)
        Logger.debug("开始nodic 升级  filePath $filePath   $address ")
    }

    @RequiresApi(23)
    fun startPxiOta(filePath: String) {
        val helper = PxiOtaHelper.getInstance()
        helper.fwVersionName = ""
        helper.fwFileName = ""
        helper.dataLength = 20
        helper.versionMajor = 10
        helper.versionMinor = 10
        helper.versionBuild = 0
        helper.enabled = false
        Logger.debug("PXI 开始固件升级     $filePath   mConnectionState   ${isConnected()}")
        if (isConnected()) {
            val file = File(filePath)
            Date(file.lastModified())
            val fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
            var outputStream: ByteArrayOutputStream? = null
            helper.deviceName = null
            var start = fileName.lastIndexOf("")
            val end = fileName.lastIndexOf(".bin")
            if (start != -1 && end != -1) {
                start += 2
                if (end > start) {
                    val name = fileName.substring(start, end)
                    Logger.debug("File name $name")
                    helper.deviceName = name
                }
            }
            try {
                val firmwareFile = File(filePath)
                val inputStream: InputStream = FileInputStream(firmwareFile)
                outputStream = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                while (true) {
                    val read = inputStream.read(buffer, 0, 1024)
                    if (read < 0) {
                        break
                    }
                    outputStream.write(buffer, 0, read)
                }
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val bytes = outputStream!!.toByteArray()
            // Pad the image to a multiple of 128 bytes
            val paddedLength = if (bytes.size % 128 != 0) {
                128 - bytes.size % 128 + bytes.size
            } else {
                bytes.size
            }
            val data = ByteArray(paddedLength)
            val length = bytes.size
            for (index in 0 until length) {
                data[index] = bytes[index]
            }
            helper.firmwareData = data
            val callback = BleGattCallback()
            OSportApplciation.getContext()
            callback.handler = mainHandler
            val device = DeviceDataManager.getInstance().getCurrentDevice()
            val remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.bleAddress)
            bleManager.disconnect(false)
            Logger.debug("当前连接设备  name " + remoteDevice.name + "  address   " + remoteDevice.address)
            Handler(Looper.getMainLooper()).postDelayed({
                remoteDevice.connectGatt(
                    OSportApplciation.getContext(),
                    false,
                    callback,
                    BluetoothDevice.TRANSPORT_LE
                )
            }, 2000L)
        } else {
            Logger.debug("")
        }
    }

    fun startFirmwareUpgrade(filePath: String) {
        if (filePath.isEmpty()) {
            Logger.info("固件地址爲空")
            return
        }
        val device = DeviceDataManager.getInstance().getCurrentDevice()
        bleManager.disconnect(false)
        val controller = DfuController(OSportApplciation.getContext())
        dfuController = controller
        val callback = object : com.realsil.sdk.dfu.utils.DfuAdapter.DfuHelperCallback() {
            override fun onProgressChanged(info: DfuProgressInfo?) {
                super.onProgressChanged(info)
                EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_PROGRESS", info!!.progress + 100))
            }

            override fun onStateChanged(state: Int) {
                super.onStateChanged(state)
                if (state == 258) {
                    Logger.debug("-- DfuAdapter.STATE_INIT_OK  connDevice " + device.bleAddress)
                    dfuController!!.connect(device.bleAddress!!)
                } else if (state == 1024) {
                    dfuController!!.prepare()
                    dfuController!!.loadFirmware(OSportApplciation.getContext(), filePath)
                    dfuController!!.configure()
                    dfuController!!.startOta()
                    Logger.debug("-- DfuAdapter.STATE_PREPARED")
                } else if (state == 2049 || state == 2050) {
                    Logger.debug("-- DfuAdapter.STATE_DISCONNECTED")
                } else {
                    Logger.debug("onStateChanged  state $state")
                }
            }

            override fun onError(type: Int, code: Int) {
                super.onError(type, code)
                EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", false))
            }

            override fun onProcessStateChanged(state: Int, throughput: Throughput?) {
                super.onProcessStateChanged(state, throughput)
                Logger.debug("DfuHelperCallback  onProcessStateChanged  ")
                if (state == 258) {
                    Logger.debug("PROGRESS_IMAGE_ACTIVE_SUCCESS ")
                    EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", true))
                } else {
                    Logger.debug(
                        when (state) {
                            523 -> "DfuHelperCallback  PROGRESS_PENDING_ACTIVE_IMAGE "
                            514 -> "DfuHelperCallback  PROGRESS_STARTED "
                            521 -> "DfuHelperCallback   PROGRESS_START_DFU_PROCESS "
                            else -> "" + state
                        }
                    )
                }
            }
        }
        controller.getAdapter()!!.l(callback)
    }

    override fun registerConnectListener() {
        val manager = bleManager
        val listener = this.connectListener
        val message: String
        if (listener == null) {
            message = "FundoConnectListener is null"
        } else {
            if (manager.bleBluetooth != null) {
                if (!manager.connectListeners.contains(listener)) {
                    manager.connectListeners.add(listener)
                    manager.bleBluetooth.setConnectListeners(manager.connectListeners)
                }
                return
            }
            message = "BLEBluetooth is null"
        }
        Log.d("[FundoBluetoothManager]", message)
    }

    override fun setCameraMode(enable: Boolean) {
        cameraMode = true
        Logger.debug("" + enable)
        val drawable: ByteArray = if (enable) {
            commandManager.packData(4, 70, byteArrayOf(1))
        } else {
            commandManager.packData(4, 70, ByteArray(1))
        }
        Logger.debug("" + ByteUtils.toHexString(drawable))

        this.sendCommandDelayed(drawable)
    }

    override fun setSedentaryRemind(reminds: RemindBean) {
        val maps = HashMap<String, Any>()
        maps["enable"] = reminds.open
        maps["start"] = reminds.startHour!!
        maps["end"] = reminds.endHour!!
        maps["repeat"] = reminds.repeat!!
        maps["time"] = reminds.interval!!
        maps["threshold"] = reminds.threshold!!
        val packer = commandManager
        val enable = if (maps["enable"] as Boolean) 1 else 0
        val start = maps["start"] as Int
        val end = maps["end"] as Int
        val repeat = maps["repeat"] as String
        val time = maps["time"] as Int
        val threshold = maps["threshold"] as Int
        val data = ByteArray(8)
        data[0] = enable.toByte()
        data[1] = start.toByte()
        data[2] = end.toByte()
        val repeatBits = repeat + "0"
        data[3] = ByteUtils.binaryToByte(StringBuffer(repeatBits).reverse().toString())
        val timeBytes = ByteUtils.hexToBytes(Integer.toHexString(time))
        Logger2.log("久坐时间数组  " + timeBytes.size)
        when (timeBytes.size) {
            0 -> {
                data[4] = time.toByte()
                data[5] = 0
            }
            1 -> {
                data[4] = timeBytes[0]
                data[5] = 0
            }
            2 -> {
                data[4] = timeBytes[0]
                data[5] = timeBytes[1]
            }
        }
        val thresholdBytes = ByteUtils.hexToBytes(Integer.toHexString(threshold))
        Logger2.log("" + thresholdBytes.size)
        when (thresholdBytes.size) {
            0 -> {
                data[7] = 0
                data[6] = threshold.toByte()
            }
            1 -> {
                data[7] = 0
                data[6] = thresholdBytes[0]
            }
            2 -> {
                data[7] = thresholdBytes[1]
                data[6] = thresholdBytes[0]
            }
        }
        val drawable = packer.packData(2, 37, data)
        sendCommandDelayed(drawable)
    }

    override fun setDoNotDisturb(reminds: RemindBean) {
        val maps = HashMap<String, Any>()
        maps["enable"] = reminds.open
        maps["startHour"] = reminds.startHour!!
        maps["startMin"] = reminds.startMinute!!
        maps["endHour"] = reminds.endHour!!
        maps["endMin"] = reminds.endMinute!!
        val packer = commandManager
        val data = ByteArray(5)
        val enable = if (maps["enable"] as Boolean) 1 else 0
        val startHour = maps["startHour"] as Int
        val startMin = maps["startMin"] as Int
        val endHour = maps["endHour"] as Int
        val endMin = maps["endMin"] as Int
        data[0] = enable.toByte()
        data[1] = startHour.toByte()
        data[2] = startMin.toByte()
        data[3] = endHour.toByte()
        data[4] = endMin.toByte()
        Logger2.log("勿扰模式下发    \n " + maps.toString())
        val drawable = packer.packData(6, 100, data)
        sendCommandDelayed(drawable)
    }

    override fun setHeartRateRemind(reminds: RemindBean) {
        val maps = HashMap<String, Any>()
        maps["enable"] = reminds.open
        maps["startHour"] = reminds.startHour!!
        maps["startMin"] = reminds.startMinute!!
        maps["endHour"] = reminds.endHour!!
        maps["endMin"] = reminds.endMinute!!
        maps["interval"] = reminds.interval!!
        val packer = commandManager
        val data = ByteArray(6)
        val enable = if (maps["enable"] as Boolean) 1 else 0
        val startHour = maps["startHour"] as Int
        val startMin = maps["startMin"] as Int
        val endHour = maps["endHour"] as Int
        val endMin = maps["endMin"] as Int
        val interval = maps["interval"] as Int
        data[0] = enable.toByte()
        data[1] = startHour.toByte()
        data[2] = startMin.toByte()
        data[3] = endHour.toByte()
        data[4] = endMin.toByte()
        data[5] = interval.toByte()
        Logger2.log("发送心率定时设置  " + maps.toString())
        val heartZD = packer.packData(9, -110, data)
        Logger.debug("心率定时检测 heartZD = " + ByteUtils.toHexString(heartZD))
        sendCommandDelayed(heartZD)
    }

    override fun unregisterConnectListener() {
        val manager = bleManager
        val listener = this.connectListener
        val message: String
        if (listener == null) {
            message = "FundoConnectListener is null"
        } else {
            if (manager.bleBluetooth != null) {
                if (manager.connectListeners.contains(listener)) {
                    manager.connectListeners.remove(listener)
                    manager.bleBluetooth.setConnectListeners(manager.connectListeners)
                }
                return
            }
            message = "BLEBluetooth is null"
        }
        Log.d("[FundoBluetoothManager]", message)
    }

    override fun isConnected(): Boolean {
        val bleBluetooth = bleManager.bleBluetooth
        return (bleBluetooth?.connectionState ?: 0) == 2
    }

    override fun sendNotification(notification: NotificationDate) {
        val pkg = notification.pkg
        var content = "${notification.contentTitle} : ${notification.contentText}"
        var type = when (pkg) {
            ShareTargets.CALL_PACKAGE -> {
                content = "${notification.contentTitle}"
                0
            }
            ShareTargets.SMS_PACKAGE -> {
                1
            }
            "com.tencent.mobileqq" -> {
                2
            }
            "com.tencent.mm" -> {
                3
            }
            "com.whatsapp" -> {
                7
            }
            "com.facebook.orca" -> {
                5
            }
            "com.twitter.android" -> {
                6
            }
            "com.linkedin.android" -> {
                9
            }
            "com.instagram.android" -> {
                8
            }
            "com.facebook.katana" -> {
                4
            }
            "jp.naver.line.android" -> {
                18
            }
            "com.viber.voip" -> {
                17
            }
            "com.skype.raider" -> {
                19
            }
            "com.microsoft.office.outlook" -> {
                10
            }
            else -> {
                10
            }
        }
        content = if (content.length > 64) {
            content.substring(0, 60) + "..."
        } else {
            content
        }
        val str = LogUtils.fullToHalf(content)
        val packer = commandManager
        if (TextUtils.isEmpty(str)) {
            Logger2.log("COMMAND_a2d_sendNotification_pack: 消息内容为空")
            throw IllegalArgumentException("COMMAND_a2d_sendNotification_pack message isEmpty")
        }
        // Message text as UTF-16 little endian
        val chars = str.toCharArray()
        val length = chars.size * 2
        val messageBytes = ByteArray(length)
        for (index in chars.indices) {
            val c = chars[index]
            val pair = byteArrayOf(((0xff00 and c.code) shr 8).toByte(), (c.code and 0xff).toByte())
            val position = index * 2
            messageBytes[position] = pair[1]
            messageBytes[position + 1] = pair[0]
        }
        val payload = ByteArray(length + 1)
        payload[0] = type.toByte()
        System.arraycopy(messageBytes, 0, payload, 1, length)
        Logger2.log("" + ByteUtils.toHexString(payload))
        sendCommandDelayed(packer.packData(6, 96, payload))
    }

    override fun resetDevice() {
        val drawable = commandManager.pack(12, -57)
        sendCommandDelayed(drawable)
    }

    override fun findDevice() {
        val drawable = commandManager.pack(5, 80)
        sendCommandDelayed(drawable)
    }

    override fun sendWeather(
        city: String,
        curTemp: Double,
        lowTemp: Double,
        highTemp: Double,
        weatherCode: Int,
        forecasList: List<LocalWeatherBean>
    ) {

        val lowTempInt = Math.rint(lowTemp).toInt()
        val highTempInt = Math.rint(highTemp).toInt()
        val curTempInt = Math.rint(curTemp).toInt()

        val highTempFinal = if (lowTempInt == highTempInt) lowTempInt - 1 else highTempInt
        val forecastWeather = HashMap<String, Any>()
        forecastWeather[""] = highTempFinal
        forecastWeather["highTemp"] = lowTempInt
        forecastWeather["code"] = weatherCode
        forecastWeather["temp"] = curTempInt

        val packer = commandManager
        val code = if (forecastWeather.containsKey("code") && forecastWeather["code"] != null) {
            forecastWeather["code"] as Int
        } else {
            0
        }
        val temp = if (forecastWeather.containsKey("temp") && forecastWeather["temp"] != null) {
            forecastWeather["temp"] as Int
        } else {
            0
        }
        val first = if (forecastWeather.containsKey("") && forecastWeather[""] != null) {
            forecastWeather[""] as Int
        } else {
            0
        }
        val second = if (forecastWeather.containsKey("highTemp") && forecastWeather["highTemp"] != null) {
            forecastWeather["highTemp"] as Int
        } else {
            0
        }
        val weatherByte = packer.packData(
            3, 48,
            byteArrayOf(first.toByte(), second.toByte(), code.toByte(), temp.toByte())
        )
        sendCommandDelayed(weatherByte)
    }

    override fun setUserInfo(userinfo: UserInfo) {
        val packer = CommandPacker.getInstance()
        val stepGoal = userinfo.stepGoal
        val caloriesGoal = userinfo.caloriesGoal.toInt()
        val distanceGoal = userinfo.distanceGoal.toInt()
        val stepHex = Integer.toHexString(stepGoal)
        val stepBytes = ByteUtils.hexToBytes(stepHex)
        Logger2.log("command_a2d_setStepGoal_pack $stepHex")
        val goal = ByteArray(12)
        when (stepBytes.size) {
            0 -> {
                goal[0] = 0
                goal[1] = 0
                goal[2] = 0
            }
            1 -> {
                goal[0] = stepBytes[0]
                goal[1] = 0
                goal[2] = 0
            }
            2 -> {
                goal[0] = stepBytes[1]
                goal[1] = stepBytes[0]
                goal[2] = 0
            }
            3 -> {
                goal[0] = stepBytes[2]
                goal[1] = stepBytes[1]
                goal[2] = stepBytes[0]
            }
            else -> Logger2.log("" + stepBytes.toString())
        }
        goal[3] = 0
        val calorieBytes = ByteUtils.intToBytes(caloriesGoal)
        goal[7] = calorieBytes[3]
        goal[6] = calorieBytes[2]
        goal[5] = calorieBytes[1]
        goal[4] = calorieBytes[0]
        val distanceBytes = ByteUtils.intToBytes(distanceGoal)
        goal[11] = distanceBytes[3]
        goal[10] = distanceBytes[2]
        goal[9] = distanceBytes[1]
        goal[8] = distanceBytes[0]
        val goalbyte = packer.packData(2, 34, goal)
        val stridePacker = CommandPacker.getInstance()
        val walkingStride = userinfo.walkingStride.toInt()
        val runningStride = userinfo.runningStride.toInt()
        val stepLengthBytes = stridePacker.packData(
            2, 52,
            byteArrayOf((walkingStride and 0xff).toByte(), (runningStride and 0xff).toByte())
        )
        Logger.debug("发送目标步数  " + ByteUtils.toHexString(goalbyte))
        Logger.debug("" + ByteUtils.toHexString(stepLengthBytes))
        sendCommandDelayed(stepLengthBytes)
        sendCommandDelayed(goalbyte)
    }

    override fun setTemperatureRemind(reminds: RemindBean) {
        val maps = HashMap<String, Any>()
        maps["enable"] = reminds.open
        maps["startHour"] = reminds.startHour!!
        maps["startMin"] = reminds.startMinute!!
        maps["endHour"] = reminds.endHour!!
        maps["endMin"] = reminds.endMinute!!
        maps["interval"] = reminds.interval!!
        val packer = commandManager
        val data = ByteArray(6)
        val enable = if (maps["enable"] as Boolean) 1 else 0
        val startHour = maps["startHour"] as Int
        val startMin = maps["startMin"] as Int
        val endHour = maps["endHour"] as Int
        val endMin = maps["endMin"] as Int
        val interval = maps["interval"] as Int
        data[0] = enable.toByte()
        data[1] = startHour.toByte()
        data[2] = startMin.toByte()
        data[3] = endHour.toByte()
        data[4] = endMin.toByte()
        data[5] = interval.toByte()
        Logger2.log("发送体温定时设置  " + maps.toString())
        val drawable = packer.packData(18, 6, data)
        this.sendCommandDelayed(drawable)
    }

    override fun setDrinkRemind(reminds: RemindBean) {
        val maps = HashMap<String, Any>()
        maps["enable"] = reminds.open
        maps["startHour"] = reminds.startHour!!
        maps["startMin"] = reminds.startMinute!!
        maps["endHour"] = reminds.endHour!!
        maps["endMin"] = reminds.endMinute!!
        maps["repeat"] = reminds.repeat!!
        maps["interval"] = reminds.interval!!
        Logger.debug("saveDrinkRemidns $maps")
        val packer = commandManager
        val enable = if (maps["enable"] as Boolean) 1 else 0
        val startHour = maps["startHour"] as Int
        val startMin = maps["startMin"] as Int
        val endHour = maps["endHour"] as Int
        val endMin = maps["endMin"] as Int
        val repeat = maps["repeat"] as String
        val interval = maps["interval"] as Int
        val data = ByteArray(8)
        data[0] = enable.toByte()
        data[1] = startHour.toByte()
        data[2] = startMin.toByte()
        data[3] = endHour.toByte()
        data[4] = endMin.toByte()
        val repeatBits = repeat + "0"
        data[5] = ByteUtils.binaryToByte(StringBuffer(repeatBits).reverse().toString())
        val intervalBytes = ByteUtils.hexToBytes(Integer.toHexString(interval))
        when (intervalBytes.size) {
            0 -> {
                data[6] = 0
                data[7] = interval.toByte()
            }
            1 -> {
                data[6] = intervalBytes[0]
                data[7] = 0
            }
            2 -> {
                data[6] = intervalBytes[1]
                data[7] = intervalBytes[0]
            }
        }
        Logger2.log("" + maps.toString())
        val drawable = packer.packData(2, 40, data)
        this.sendCommandDelayed(drawable)
    }

    override fun unbindDevice() {
        Logger.debug("")
        val drawable = commandManager.pack(4, 66)
        Logger.debug("解除绑定 unbindBytesZD = ${ByteUtils.toHexString(drawable)}")
        this.sendCommandDelayed(drawable)
        PreferenceStore.put("oplayer_device_pair", false)
        val toDelHistoryAddress = DeviceDataManager.getInstance().getCurrentDevice().bleAddress
        Timer().schedule(object : TimerTask() {
            override fun run() {
                removeBond(toDelHistoryAddress)
            }
        }, 500)
    }

    fun removeBond(address: String) {
        Logger.debug("address $address")
        if (address.isNotEmpty()) {
            val bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
            if (BluetoothAdapter.getDefaultAdapter().isEnabled) {
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (bluetoothAdapter != null) {
                    val devices: Set<BluetoothDevice> = bluetoothAdapter.getBondedDevices()
                    for (device in devices) {
                        if (device.getAddress() == address) {
                            Log.d(
                                UltimaBLEManager.TAG,
                                "removePairDevice:  解绑设备   " + device.address + "   name  " + device.name + "\n"
                            )
                            var remove = false

                            try {
                                // removeBond is hidden API, so call it by reflection
                                val m: Method = BluetoothDevice::class.java.getMethod("removeBond")
                                m.isAccessible = true
                                remove = m.invoke(device) as Boolean
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Log.e(UltimaBLEManager.TAG, "removePairDevice: remove = $remove")
                        }
                    }
                }
            }
        }
        bleManager.disconnect(true)
        resetSendState()
    }

    override fun connectDevice(bluetoothLeDevice: BluetoothDeviceInfo) {
        Logger.debug(" Oplayer Manager 连接设备    $bluetoothLeDevice ")
        val pair = bluetoothLeDevice.isPair
        PreferenceStore.put("oplayer_device_pair", pair)
        val bleDevice: RxBleDevice = bluetoothLeDevice.scanResult.bleDevice
        val macAddress = bleDevice.macAddress
        connectAddress(macAddress)
    }

    fun onDeviceConnected() {
        Logger.debug("数据同步 deviceConnectedSuccess ")
        resetSendState()
        commandQueue.clear()
        enqueueCommand(commandManager.pack(1, 18))
        val language = commandManager.languageCode(LanguageUtil.getLanguage())
        enqueueCommand(commandManager.packLanguage(language.toByte(), PreferenceStore.getBoolean("", true)))
        enqueueCommand(commandManager.packSetTime(PreferenceStore.getBoolean("", true)))
        enqueueCommand(commandManager.pack(18, 8))
        enqueueCommand(commandManager.pack(2, 46))
        enqueueCommand(commandManager.pack(22, 5))
        val packer = commandManager
        enqueueCommand(packer.packData(22, 1, byteArrayOf(0, 0)))
        syncData(Date())
        totalPackets = commandQueue.size
    }

    fun sendCommandDelayed(array: ByteArray) {
        if (!isConnected()) {
            return
        }
        Timer().schedule(object : TimerTask() {
            override fun run() {
                bleManager.write(array)
            }
        }, 80L)
    }

    override fun setAlarm(reminds: RemindBean) {
        sendAlarms()
    }

    override fun setAlarms(reminds: List<RemindBean>) {
        super.setAlarms(reminds)
        sendAlarms()
    }

    override fun startDfu(filePath: String) {
        startNordicDfu(filePath, DeviceDataManager.getInstance().getCurrentDevice().bleAddress)
    }

    override fun startFirmwareUpdate(filePath: String) {
        pendingFilePath = filePath
        val device = DeviceDataManager.getInstance().getCurrentDevice()
        var address = device.dfuBleAddress

        when (device.braceletType) {

            "0" -> {
                Logger.debug("启动 nordic平台 升级方法")
                startNordicDfu(filePath, device.bleAddress)
            }
            "10" -> {
                Logger.debug("启动 原相平台 升级方法")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    startPxiOta(filePath)
                }
            }
            "20", "21", "22" -> {
                Logger.debug("启动 锐域平台 升级方法")
                startFirmwareUpgrade(filePath)
            }
            else -> {
                Logger.debug("未知主板类型  ${device.toString()}")
            }
        }
    }

    override fun syncLanguage() {
        val language = commandManager.languageCode(LanguageUtil.getLanguage())
        val drawable = commandManager.packLanguage(language.toByte(), PreferenceStore.getBoolean("", true))
        sendCommandDelayed(drawable)
    }

    override fun requestBattery() {
        val packer = commandManager
        Logger2.log("发送指令请求电量")
        val drawable = packer.pack(4, 64)
        sendCommandDelayed(drawable)
    }

    override fun syncData(date: Date) {
        Logger.debug("")
        val batteryPacker = commandManager
        Logger2.log("发送指令请求电量")
        enqueueCommand(batteryPacker.pack(4, 64))
        val sleepDate = DateUtils.getSleepDate(date)
        enqueueCommand(commandManager.packData(10, -90, byteArrayOf(3)))
        enqueueCommand(commandManager.packSyncData(4, date))
        enqueueCommand(commandManager.packData(10, -90, byteArrayOf(3)))
        enqueueCommand(commandManager.packSyncData(3, date))
        enqueueCommand(commandManager.packSyncData(1, date))
        enqueueCommand(commandManager.packSyncData(1, sleepDate))
        enqueueCommand(commandManager.packSyncData(2, date))
        enqueueCommand(commandManager.packSyncData(5, date))
        enqueueCommand(commandManager.packSyncData(6, date))
        val timePacker = commandManager
        val year = (SdkDateUtils.getYear(date) - 2000).toByte()
        val month = SdkDateUtils.getMonth(date).toByte()
        val day = SdkDateUtils.getDay(date).toByte()
        val hour = SdkDateUtils.getHour(date).toByte()
        val minute = SdkDateUtils.getMinute(date).toByte()
        val second = SdkDateUtils.getSecond(date).toByte()
        val drawable = timePacker.packData(
            18, 1, byteArrayOf(
                year,
                month,
                day,
                hour,
                minute,
                second,
                second
            )
        )
        enqueueCommand(drawable)

        totalPackets = commandQueue.size
    }

    override fun setGesture(bright: Boolean, timeFormat: Boolean) {
        val packer = commandManager
        Logger2.log("发送抬手亮屏  isWristOpen $timeFormat")
        val gestureBytesZD = packer.packData(
            4, 74,
            byteArrayOf(0, (if (bright) 1 else 0).toByte(), (if (timeFormat) 1 else 0).toByte())
        )
        sendCommandDelayed(gestureBytesZD)
        Logger.debug("手势控制 gestureBytesZD  " + ByteUtils.toHexString(gestureBytesZD))
    }

    override fun stopSync() {}
    override fun onDestroy() {}
    override fun setTimeFormat(open: Boolean) {
        Logger.debug("" + open)
        val drawable = commandManager.packSetTime(open)
        this.sendCommandDelayed(drawable)
    }

    override fun refreshDevice() {}
}
