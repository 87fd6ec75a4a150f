/*
 * Drives a smartwatch over the app's own BLE protocol. Outgoing settings and requests are packed
 * by the shared CommandPacker and written through the shared BluetoothManager. Parsed replies come
 * back into CommandHandler.onReply, which updates DeviceInfo, preferences and HealthDataStore and
 * posts EventBus messages. Most commands take one of two paths: sendCommandDelayed writes one
 * command 80 ms later, while enqueueCommand and sendNextPacket drain commandQueue one packet at a
 * time, with a 2-second fallback and progress counted against totalPackets; the startup sync in
 * onDeviceConnected and setDate uses the queue. Watch-face images go out as a stop-and-wait flash
 * transfer driven by the device's replies, and setAddress routes firmware updates by the stored
 * braceletType to one of three update stacks.
 */
package app.device.sync

import android.app.ActivityManager
import android.content.Context
import app.bluetooth.manager.CommandReceiver
import app.util.ByteUtils
import app.ble.uuid.ConfigHolder
import app.device.BleCommandSender.DeviceHelper
import app.event.MessageEvent
import app.findphone.FindPhoneRinger
import app.util.AppLogger
import app.util.DateUtils
import app.util.DeviceUtils
import app.util.FbrcUtils
import app.util.MediaKeyController
import app.util.PreferenceStore
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.function.connect.ConnectActivity
import com.vicpin.krealmextensions.createOrUpdate
import com.vicpin.krealmextensions.deleteAll
import com.vicpin.krealmextensions.save
import io.reactivex.Observable
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import state.holder.ListenerRegistry
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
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
import app.ble.uuid.AppConfig
import app.ble.uuid.ShareTargets
import app.firmware.ota.PxiOtaHelper
import app.firmware.ota.BleGattCallback
import app.ota.dfu.DfuController
import state.holder.SessionHolder
import app.device.main.util.CrcUtils
import app.util.DelayedTask
import app.util.AppLogger as Logger
import app.util.AppLogger as Logger2
import app.util.createFile
import app.util.locale.LocaleUtils as LanguageUtil
import app.util.readFileBytes
import app.bluetooth.manager.BleConnectListener
import app.bluetooth.manager.BluetoothManager
import app.bluetooth.manager.CommandPacker
import app.device.sdk.manager.UltimaBLEManager
import app.device.sdk.model.AlarmInfo
import app.ble.util.PacketUtil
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
import java.util.HashMap
import java.util.Queue
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentLinkedQueue
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import org.greenrobot.eventbus.EventBus

/**
 * Implements BleCommandSender. The mutable fields below are shared between callers, the Timer
 * threads used for delayed writes, and the reply callbacks.
 */
class WatchManager : BleCommandSender {

    /**
     * Dispatcher for parsed replies: mainType picks a group and subType picks the action. The
     * runtime type of value depends on that pair (Boolean, Int, Double, Map, List or Array), so
     * each branch casts it, and a payload of another type throws out of onReply. It is an inner
     * class so it can reach cameraMode, firmwareData and the send methods of the enclosing
     * WatchManager.
     */
    inner class CommandHandler : CommandReceiver {

        override fun onReply(mainType: Byte, subType: Byte, value: Any?) {
            val m = mainType.toInt()
            val t = subType.toInt()
            val logger = AppLogger
            // Raw type pairs go to every registered listener before any parsing, so listeners also
            // see replies that no branch below handles.
            ListenerRegistry.getInstance().listeners
                    .forEach { it.onBytes(mainType, subType) }

            // Main types 4, 13, 22, 18, -127 and -125 have their own branches. Every other main
            // type falls to else, where only the subType is matched, so subType 2 there is treated
            // as the flash-transfer start reply whatever the main type was.
            when (m) {
                //单一命令控制
                4 -> {
                    logger.log("设备命令 mainType = $m,type = $t,anys = $value")
                    when (t) {
                        //拍照
                        71 -> {
                            logger.log("手表拍照")
                            DeviceHelper.takePhoto(this@WatchManager)
                        }
                        //手机拍照
                        70 -> {
                            logger.log("手表打开相机 $cameraMode")
                            // setSyncEnabled sets cameraMode just before sending packData(4, 70,
                            // …), so the first 70 that follows is taken as its echo: the flag is
                            // cleared and nothing else happens. Otherwise the request came from
                            // the watch, and it is ignored while DeviceHelper reports the camera
                            // already open.
                            if (cameraMode) {
                                cameraMode = false
                            } else {
                                if (DeviceHelper.isCameraOpen(this@WatchManager)) {
                                    return
                                }

                                DeviceHelper.takePhoto(this@WatchManager)
                            }
                        }

                        72 -> {
                            logger.log("手表退出拍照")
                            // Leaving photo mode also clears cameraMode, so a pending echo
                            // suppression cannot swallow the next camera request from the watch.
                            cameraMode = false
                            EventBus.getDefault().post(MessageEvent(ConfigHolder.COMPANION, "END_CAMERA"))
                        }
                        //心率测试进入学习模式
                        67 -> {
                            val isOpen = value as Boolean

                        }
                        //设备自主配对命令返回
                        69 -> {
                            logger.log("配对是否成功 $value")
                            val pair = value as Boolean
                            // A successful pairing runs the full startup sync in
                            // onDeviceConnected. A refusal goes through startScan, which sends the
                            // unbind command and removes the stored bond.
                            if (pair) {
                                onDeviceConnected()
                                AppCameraHolder.instance.setStatus("CONNECTION_SUCCESS")
                                return
                            }
                            startScan()

                            logger.log("配对不成功，已经被其他设备配对")
                        }
                        //电量返回
                        65 -> {
                            val battery = value as HashMap<String, Any?>

                            logger.log("电量返回  $battery")
                            val deviceInfo = UserDeviceManager.instance.getDeviceInfo()
                            // DATA_BATTERY is turned to text and parsed, so both an Int and a
                            // numeric String are accepted. The level is saved on the stored
                            // DeviceInfo and announced with UPDATE_TYPE_BATTERY.
                            deviceInfo.battery = battery["DATA_BATTERY"].toString().toInt()
                            deviceInfo.save()
                            EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_BATTERY"))
                        }
                    }
                }
                //音乐控制器
                13 -> {
                    // Media keys map to the system controller: 6 is next, 4 and 5 are both
                    // play/pause, and 7 is previous.
                    when (t.toInt()) {
                        6 -> {
                            MediaKeyController.getInstance().sendNextKey()
                        }
                        4, 5 -> {
                            MediaKeyController.getInstance().sendPlayPauseKey()
                        }
                        7 -> {
                            MediaKeyController.getInstance().sendPreviousKey()
                        }
                        74 -> {
                            // Subtype 74 carries the watch's gesture settings. They are mirrored
                            // into IS_RAISE and IS_WRIST, the same pair of switches that
                            // setSwitches sends with packData(4, 74, …).
                            val gestureMap = value as HashMap<String, Any?>
                            val isOpenRiseShow = gestureMap["raise"] as Boolean
                            val isOpenTurnShow = gestureMap["wrist"] as Boolean

                            val preferenceStore = PreferenceStore.instance
                            preferenceStore.writeValue("IS_RAISE", isOpenRiseShow)
                            preferenceStore.writeValue("IS_WRIST", isOpenTurnShow)

                            logger.log("--writeGesture raise $isOpenRiseShow ")
                            logger.log("--writeGesture wrist $isOpenTurnShow ")
                        }

                        //手环恢复出厂回复
                        2 -> {
                            DeviceUtils.reset()
                        }
                    }
                }
                22 -> {
                    logger.log("是否支持表盘 $m $t $value")
                    when (t) {
                        2 -> {
                            // Dial support is only ever recorded as true here; a false reply
                            // leaves device_support_dial as it was.
                            val isSupport = value as Boolean
                            if (isSupport) {
                                EventBus.getDefault().post(MessageEvent("DIAL_KCT_SUPPORT"))
                                PreferenceStore.instance.writeValue("device_support_dial", isSupport)
                            }
                        }
                        6 -> {
                            // sendCustomDial reads device_dial_type back: 2 selects the taller
                            // template set and 1 adds round-dial processing.
                            val currentDial = value as Int
                            PreferenceStore.instance.writeValue("device_dial_type", currentDial)
                        }
                    }
                }
                18 -> {
                    when (t) {
                        3 -> {
                            // The current temperature arrives as a Double and is stored as a
                            // Float.
                            val floatData = value as Double
                            logger.log("curr temp return  $floatData")
                            HealthDataStore.saveCurrentTemp(floatData.toFloat())
                        }
                        2 -> {
                            val temps = value as List<HashMap<String, Any?>>
                            logger.log("历史体温 history  temp return  $temps", )

                            logger.log( "saveTemp  $temps")

                            // Each history entry is filtered and converted on its own, and
                            // UPDATE_TYPE_TEMP is posted once per saved entry, not once per batch.
                            temps.forEach {
                                val value = it["temperature"] as Double
                                // readings below 1 are skipped
                                if (value < 1) {
                                    // return@forEach skips only this entry; the loop goes on with
                                    // the next one.
                                    return@forEach
                                }
                                val dateStamp = it["timestamp"] as Long
                                // Timestamps shorter than 13 digits are taken as seconds and
                                // scaled to milliseconds. A 10-digit value is multiplied by 1000,
                                // while a 13-digit one is used as it is.
                                val date = Date(if (dateStamp.toString().length < 13) {
                                    dateStamp * 1000
                                } else {
                                    dateStamp
                                })
                                logger.log("历史体温返回  $value $date", )
                                HealthDataStore.saveTempHistory(value.toFloat(), date)
                                EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_TEMP"))
                            }
                        }
                        9 -> {
                            // The temperature timer map is stored exactly as received.
                            // deleteRemind sends a six-byte setting packed with the same main code
                            // 18.
                            val tempRemind = value as HashMap<String, Any?>

                            logger.log("众动体温定时返回  $tempRemind")
                            HealthDataStore.saveTempRemind(tempRemind)
                        }
                    }
                }
                //系统相机
                -127 -> {
                    // These replies become numeric MessageEvents: 4 carrying the Boolean result
                    // for subtype 2, then 2, 3 and 1 for subtypes 4, 6 and 8. Subscribers must
                    // match on the same numbers.
                    when (t) {
                        2 -> {
                            val result = value as Boolean

                            logger.log("回复结果  $result")
                            EventBus.getDefault().post(MessageEvent(4, result))
                        }
                        4 -> {

                            EventBus.getDefault().post(MessageEvent(2))
                        }
                        6 -> {

                            EventBus.getDefault().post(MessageEvent(3))
                        }
                        8 -> {

                            EventBus.getDefault().post(MessageEvent(1))
                        }
                    }
                }

                -125 -> {
                    when (t) {
                        1 -> {
                            logger.log( "不支持配对 直接链接")

                            // The link is accepted without any MAC exchange: the startup sync runs
                            // and CONNECTION_SUCCESS is set at once.
                            onDeviceConnected()
                            AppCameraHolder.instance.setStatus("CONNECTION_SUCCESS")
                        }
                        //蓝牙验证
                        2 -> {
                            // The verification map must hold isNeedPair, mac and uuid. The values
                            // are cast to non-null types, so a missing key throws here.
                            val result = value as HashMap<String, Any?>
                            val need = result["isNeedPair"] as Boolean
                            val mac = result["mac"] as String
                            val uuid = result["uuid"] as String

                            logger.log("支持配对  $result")
                            val bleAddress2 = UserDeviceManager.instance.getDeviceInfo().bleAddress
                            // When pairing is required, it is only carried on while
                            // ConnectActivity is the top activity. From any other screen the
                            // stored device is forgotten, its bond is removed and
                            // CONNECTION_FAILED is posted.
                            if (need) {

                                //判断当前activity是否是连接
                                val activityManager = OSportApplciation.getContext()
                                        .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                                // Only the top task is checked. No task, or no top activity, counts
                                // as another screen in front.
                                val topActivityName = activityManager.getRunningTasks(1).firstOrNull()?.topActivity?.className

                                val isConnTop = topActivityName == ConnectActivity::class.java.name

                                logger.log("isConnTop   $isConnTop")
                                if (isConnTop) {
                                    // packMacAddress combines the stored DEVICE_MAC hex string,
                                    // converted to bytes, with the device's bleAddress.
                                    val bytesZD = commandManager.packMacAddress(ByteUtils.hexToBytes(PreferenceStore.instance.getString("DEVICE_MAC", "000000000000")), bleAddress2)
                                    logger.log( "发送配对指令  bytesZD = " + ByteUtils.toHexString(bytesZD))
                                    sendCommandDelayed(bytesZD)
                                } else {
                                    logger.log("重置重连情况")
                                    EventBus.getDefault().post(MessageEvent("CONNECTION_FAILED_RESET", "BLUETOOTH_MESSAGE", true))
                                    val addressZD = UserDeviceManager.instance.getDeviceInfo().bleAddress
                                    // deleteAll removes every stored DeviceInfo record. The
                                    // address is read beforehand so that removeBond still gets it.
                                    DeviceInfo().deleteAll()
                                    removeBond(addressZD)
                                    EventBus.getDefault().post(MessageEvent("BLUETOOTH_MESSAGE", "CONNECTION_FAILED"))
                                }
                            } else {
                                logger.log( "本地保存 $bleAddress2  " + PreferenceStore.instance.getString("DEVICE_MAC", "000000000000"))
                                // Without pairing, the watch's report must match what this phone
                                // stored. Its mac must equal bleAddress without colons, ignoring
                                // case (AA:BB:CC:DD:EE:FF matches aabbccddeeff), and its uuid must
                                // equal the stored DEVICE_MAC.
                                if (bleAddress2.replace(":", "", false).equals(mac, true)
                                        && uuid.equals(PreferenceStore.instance.getString("DEVICE_MAC", "000000000000"), true)) {
                                    //重新发送配对mac
                                    val sn = PreferenceStore.instance.getString("DEVICE_MAC", "000000000000")
                                    val bytesZD = commandManager.packMacAddress(ByteUtils.hexToBytes(sn), bleAddress2)
                                    logger.log("发送配对指令 bytesZD =  " + ByteUtils.toHexString(bytesZD))

                                    // The MAC resend is scheduled 80 ms out on a Timer thread.
                                    // onDeviceConnected then runs synchronously, so the first
                                    // queued startup command is written before the resend.
                                    sendCommandDelayed(bytesZD)

                                    logger.log("验证成功")
                                    onDeviceConnected()
                                    AppCameraHolder.instance.setStatus("CONNECTION_SUCCESS")
                                } else {
                                    logger.log("被其他设备连接")
                                    val address = UserDeviceManager.instance.getDeviceInfo().bleAddress

                                    DeviceInfo().deleteAll()

                                    removeBond(address)
                                    AppCameraHolder.instance.setStatus("CONNECTION_FAILED")
                                    EventBus.getDefault().post(MessageEvent("CONNECTION_FAILED", "BLUETOOTH_MESSAGE", true))
                                }
                            }
                        }
                    }
                }

                //心率相关数据
                else -> {
                    when (t) {
                        //实时计歩信息
                        -84 -> {
                            // DATA_STEP must be an Int, and distance and calories must be Floats.
                            // The sample is saved with the phone's current time, not a device
                            // time.
                            val stepMap = value as HashMap<String, Any?>
                            val step = stepMap["DATA_STEP"] as Int
                            val distance = stepMap["DATA_DISTANCE"] as Float
                            val calories = stepMap["DATA_CALORIE"] as Float
                            HealthDataStore.saveCurrentStep(Date(), step, distance, calories)
                            logger.log("实时步数返回  $value")
                        }
                        2 -> {
                            // The array holds count, index and status, and only status is used. A
                            // refusal leaves firmwareData loaded but sends nothing.
                            val array = value as Array<out Any>
                            val count = array[0] as Int
                            val index = array[1] as Int
                            val status = array[2] as Boolean
                            if (status) {
                                // firmwareData is split into packetSize chunks. With 1000 bytes
                                // and packetSize 150, size_sum = ceil(1000 / 150) = 7 and the
                                // remainder of 100 becomes the last packet. With 900 bytes it is 6
                                // packets and a remainder of 0, which sendFirmwareToDevice turns
                                // into a full last packet.
                                firmwareData?.let {
                                    //  总包数
                                    //计算整包
                                    val size_sum = (try {
                                        // BigDecimal division with scale 0 and ROUND_UP gives the
                                        // ceiling, so a partial final chunk still counts as a
                                        // packet.
                                        BigDecimal(it.size.toDouble().toString())
                                                .divide(BigDecimal(packetSize.toDouble().toString()), 0, BigDecimal.ROUND_UP)
                                                .toDouble()
                                    } catch (e: ArithmeticException) {
                                        0.0
                                    }).toInt()
                                    //计算余包数
                                    val size_remainder = it.size % packetSize
                                    flashPackCount = size_sum
                                    lastPacketSize = size_remainder
                                    logger.log(StringBuilder("数据大小  ").append(it.size).append("  pack_Sum  ").append(flashPackCount).append("  pack_remainder  ").append(lastPacketSize).toString())

                                    // The transfer starts at packet 0. Every further packet is
                                    // sent only when the device acknowledges with subtype 4.
                                    sendFirmwareToDevice(flashPackCount, 0)//起始为0
                                }
                            }
                        }
                        4 -> {
                            val result = value as Array<out Any>

                            logger.log("发送数据回应  $result")
                            // Acknowledgement for one flash packet. On success the next index is
                            // sent; on failure the same index is resent, for as long as the device
                            // keeps reporting failure. Arrays shorter than three entries send
                            // nothing further.
                            if (result.size >= 3) {
                                val packSum = result[0] as Int
                                val packIndex = result[1] as Int
                                val isSuccess = result[2] as Boolean
                                logger.log("  数据接收返回   pack_sum  $packSum")
                                logger.log( "  数据接收返回   pack_index  $packIndex")
                                logger.log( "  数据接收返回   issuccess  $isSuccess")
                                sendFirmwareToDevice(packSum, if (isSuccess) packIndex + 1 else packIndex)
                            }
                        }
                        //实时心率信息
                        -85 -> {
                            logger.log("实时心率返回  $value")
                            val rate = value as Int
                            // Zero or negative heart-rate readings are dropped.
                            if (rate > 0) {
                                HealthDataStore.saveHeartRate(rate)
                            }
                        }
                        -78 -> {
                            // An empty String payload is skipped before the Int cast.
                            if (value is String && value == "") {
                                return
                            }
                            logger.log("  实时血氧返回     $value")
                            HealthDataStore.saveBloodOxygen(value as Int)
                        }
                        47 -> {
                            logger.log("读取系统配置返回  $value")

                            // System configuration is parsed by ReceiveBtDataCoroutine on a
                            // GlobalScope coroutine, so it runs off the reply callback and is not
                            // tied to any lifecycle.
                            GlobalScope.launch {
                                ReceiveBtDataCoroutine(value).run()
                            }
                        }
                        81 -> {
                            logger.log("查找手机  ")
                            // getInstance may return null; the safe call then skips ringing
                            // silently.
                            FindPhoneRinger.getInstance(OSportApplciation.getContext())?.startRingAndVib()
                        }
                        -81 -> {
                            logger.log("历史血氧返回  $value")

                            val bloodOxygens = value as List<HashMap<String, Any?>>
                            // Entries whose bo is zero or less are skipped, and date must already
                            // be a Date object.
                            bloodOxygens.forEach {
                                logger.log("  历史血氧返回     $it")
                                val date = it["date"] as Date
                                val boValue = it["bo"] as Int
                                if (boValue > 0) {
                                    HealthDataStore.saveHistoryBloodOxygen(boValue, date)
                                }
                            }

                        }
                        //历史心率
                        -92 -> {
                            logger.log("历史心率返回  $value")
                            // An empty String payload is skipped. Otherwise every entry is saved,
                            // and UPDATE_TYPE_HR is posted once for the whole batch.
                            if (value is String && value == "") {
                                return
                            }

                            val history = value as List<HashMap<String, Any?>>
                            history.forEach {
                                val date = it["date"] as Date
                                val heart = it["heart"] as Int
                                HealthDataStore.saveHistoryHeartRate(heart, date)
                            }
                            EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_HR"))
                        }
                        //历史计歩数据
                        -93 -> {
                            logger.log("历史步数返回  $value")

                            if (value is String && value == "") {
                                return
                            }
                            val stepRecords = value as List<HashMap<String, Any?>>

                            logger.log( "历史计步数据 saveHistoryStep  " + stepRecords.size)
                            stepRecords.forEach {
                                logger.log("历史计步数据 saveHistoryStep  $it")
                            }

                            // Step history is saved through an Observable built on
                            // HistoryStepEmitter and consumed by StepHistoryObserver, with
                            // SaveHistorySubscribeLogger attached to the subscription.
                            Observable.create(HistoryStepEmitter(stepRecords))
                                    .doOnSubscribe(SaveHistorySubscribeLogger.INSTANCE)
                                    .subscribe(StepHistoryObserver())
                        }
                        //历代睡眠
                        -94 -> {

                            logger.log( "历史睡眠返回  $value")
                            val sleepData = value as Array<out Any>
                            // The sleep history array is handed whole to SleepDataObserver.
                            Observable.just(sleepData).subscribe(SleepDataObserver())
                        }
                        //历史运动
                        -91 -> {
                            // Anything other than a List, including an empty String, is ignored.
                            if (value !is List<*>) {
                                return
                            }

                            logger.log("历史运动返回  $value")
                            val sportsHistory = value as List<HashMap<String, Any?>>
                            sportsHistory.forEach {
                                val year = it["year"] as Int
                                val month = it["month"] as Int
                                val day = it["day"] as Int
                                val hour = it["hour"] as Int
                                val minute = it["minute"] as Int
                                val second = it["second"] as Int

                                var sportType = it["type"] as Int
                                val sportTime = it["sportTime"] as Int
                                val sportDistance = it["sportDistance"] as Int
                                val sportCalorie = it["sportCalorie"] as Int
                                val sportStep = it["sportStep"] as Int
                                val maxHeart = it["maxHeart"] as Int
                                val avgHeart = it["avgHeart"] as Int
                                val minHeart = it["minHeart"] as Int
                                val maxFrequency = it["maxFrequency"] as Int
                                val avgFrequency = it["avgFrequency"] as Int
                                val minFrequency = it["minFrequency"] as Int
                                val maxPace = it["maxPace"] as Int
                                val avgPace = it["avgPace"] as Int
                                val minPace = it["minPace"] as Int
                                val gpsNumber = it["gpsNumber"] as Int
                                val gpses = it["gpsList"] as List<Any>?
                                val dateStr = DateUtils.padDate("$year-$month-$day") + " " + hour + ":" + minute + ":" + second
                                val date = DateUtils.parseDate(dateStr, "yyyy-MM-dd HH:mm:ss")!!

                                logger.log("运动数据接收  $it")
                                // device sport type -> app sport type
                                sportType = DeviceUtils.convertSportType(sportType)
                                // Distance and calories arrive in thousandths: a sportDistance of
                                // 5230 becomes 5.23, and a sportCalorie of 120000 becomes 120.0.
                                val distance = sportDistance / 1000F
                                val calories = sportCalorie / 1000F
                                HealthDataStore.saveSportByDate(date, sportType, sportTime.toLong(), sportStep, distance,
                                        calories, maxHeart, minHeart, avgHeart, maxFrequency, minFrequency, avgFrequency,
                                        maxPace, minPace, avgPace, null, null, null, gpses, 2)

                            }
                        }
                        19 -> {

                            logger.log("固件信息返回")
                            if (value is String && value == "") {
                                return
                            }
                            // The array holds version (String), braceletType (Int) and
                            // platformCode (Int). braceletType is stored as a string, and
                            // setAddress later uses it to choose the update stack ("0", "10", or
                            // "20" to "22").
                            val versionArray = value as Array<out Any>
                            val version = versionArray[0] as String
                            val braceletType = versionArray[1] as Int
                            val platformCode = versionArray[2] as Int
                            val deviceInfo = UserDeviceManager.instance.getDeviceInfo()
                            deviceInfo.platformCode = platformCode.toString()
                            deviceInfo.braceletType = braceletType.toString()
                            deviceInfo.version = version
                            deviceInfo.createOrUpdate()

                            logger.log("固件信息返回  version $version " +
                                    " braceletType $braceletType " + " platformCode $platformCode")
                            // device_support_hr is true when platformCode is not in FbrcUtils'
                            // list.
                            val supportsHeartRate = FbrcUtils.isDeviceNotInList(platformCode.toString())
                            logger.log("固件信息返回  showHeartRate $supportsHeartRate ")

                            PreferenceStore.instance.writeValue("device_support_hr", supportsHeartRate)

                            // This is posted after createOrUpdate, so a subscriber that reads
                            // DeviceInfo already sees the new version.
                            EventBus.getDefault().post(MessageEvent("FIRMWARE_CHECK_VERSION_AUTO"))
                        }
                    }
                }
            }
        }
    }
    var dialBusy = false
    @JvmField var cameraMode = false
    /** Set while GpsSportActivity streams live sport data to the watch. */
    var sportDataSending = false
    /**
     * True only while a dial built by sendCustomDial is being pushed. It makes
     * sendFirmwareToDevice report raw 0–100 progress instead of adding the 100 offset, and it is
     * cleared after the last packet.
     */
    var dialFileWritten = false
    /**
     * The last file path handed to setAddress.
     */
    var pendingFilePath: String? = null
    /**
     * Guard for commandQueue. It is true from the moment sendNextPacket writes a packet until its
     * next run, and while it is set enqueueCommand only queues.
     */
    var sending = false
    /**
     * Size of the current startup batch, set after onDeviceConnected and setDate have queued their
     * commands. It is used only as the progress denominator.
     */
    var totalPackets = 0
    /**
     * The image being pushed by the flash transfer. startDialPush sets it and it is cleared after
     * the last packet, after which late acknowledgements are ignored.
     */
    var firmwareData: ByteArray? = null
    /**
     * Packet count and size of the final packet for firmwareData, both computed when the subtype 2
     * reply arrives.
     */
    var flashPackCount = 0
    var lastPacketSize = 0
    /**
     * Kept so that the DfuController callback can reach the controller it belongs to.
     */
    var dfuController: DfuController? = null

    companion object {
        /**
         * Lazily created shared instance. SYNCHRONIZED mode makes concurrent first calls build
         * only one object and run init only once.
         */
        val instance: WatchManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WatchManager() }

        /**
         * Both collaborators come once from their own getInstance singletons and are shared by
         * every method here.
         */
        @JvmStatic
        val bleManager: BluetoothManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BluetoothManager.getInstance() }

        @JvmStatic
        val commandManager: CommandPacker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CommandPacker.getInstance() }
    }

    /** Link state and incoming packets (BleConnectionCallback); the watch's init reply calls onDeviceConnected. */
    var connectListener: BleConnectListener? = BleConnectionCallback(this)

    val commandReceiver: CommandReceiver = object : CommandReceiver {
        // Logging-only receiver: it prints data as hex when it is a ByteArray.
        override fun onReply(command: Byte, errorCode: Byte, data: Any?) {
            Logger.debug("" + ByteUtils.toHexString(data as? ByteArray))
        }
    }

    /** Parsed replies go to the CommandHandler dispatcher. */
    val bleEventListener: CommandReceiver = CommandHandler()

    /**
     * The startup command queue, drained by sendNextPacket. It is a concurrent queue because both
     * callers and the DelayedTask fallback reach it.
     */
    val commandQueue: Queue<ByteArray> = ConcurrentLinkedQueue<ByteArray>()
    /**
     * Runs the 2-second fallback that calls sendNextPacket again.
     */
    val taskRunner = DelayedTask()
    /**
     * Chunk size in bytes for the flash transfer. Every packet except the last is exactly this
     * long.
     */
    var packetSize = 150

    /**
     * Nordic DFU progress is posted as FIRMWARE_UPDATE_PROGRESS with 100 added (37 % becomes 137),
     * the same offset the DfuController callback uses. Completion posts FIRMWARE_UPDATE_END with
     * true, and an error posts it with false.
     */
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

    /**
     * Handler given to BleGattCallback in startPxiOta. Its behaviour comes from
     * NordicDfuManager.UiCommandHandler, and the lint warning is suppressed because this is an
     * anonymous Handler subclass.
     */
    @SuppressLint("HandlerLeak")
    val mainHandler: Handler = object : NordicDfuManager.UiCommandHandler() {
    }

    /**
     * Ignores force and sends the stored distance and temperature units as one two-byte body with
     * codes 2 and 1. For example, CURR_UNIT 1 and CURR_UNIT_TEMP 0 give [1, 0]. Each value is
     * truncated to a byte.
     */
    override fun setFindPhoneEnabled(force: Boolean) {
        val unit = PreferenceStore.getInt("CURR_UNIT", 0)
        val tempUnit = PreferenceStore.getInt("CURR_UNIT_TEMP", 0)
        val packer = commandManager
        Logger2.log("" + unit + "" + tempUnit)
        val command = packer.packData(2, 1, byteArrayOf(unit.toByte(), tempUnit.toByte()))
        sendCommandDelayed(command)
    }

    /**
     * Reads the pair flag that bindDevice has just stored, then runs ConnectDeviceTask on the main
     * thread after one second.
     */
    fun connectAddress(address: String) {
        val pair = PreferenceStore.getBoolean("oplayer_device_pair", false)
        Logger.debug(" Oplayer Manager oplayerPair    $pair")
        Handler(Looper.getMainLooper()).postDelayed({ ConnectDeviceTask(address, pair).run() }, 1000L)
    }

    /**
     * Checks only the top activity of the first running task. No task, or no top activity, yields
     * false.
     */
    fun isFirmwareActivityOnTop(): Boolean {
        val am = OSportApplciation.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val topActivity = am.getRunningTasks(1).firstOrNull()?.topActivity
        val topActivityClass = topActivity?.className
        return topActivityClass == FirmwareUpdateActivity::class.java.name
    }

    /**
     * Clears the BluetoothManager's own command list and its sending flag, not commandQueue here;
     * onDeviceConnected clears that one separately.
     */
    fun resetSendState() {
        val queue = bleManager.commandQueue
        queue.isSending = false
        queue.commands.clear()
    }

    /**
     * Adds a command to the startup queue and starts draining only if nothing is queued or in
     * flight, so one queued packet is on the air at a time. While not connected, commands are
     * dropped without notice.
     */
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

    /**
     * Sends one queued packet per call. It holds the same lock as enqueueCommand, so a new command
     * cannot slip in between the empty check and setting sending. A lost link empties the queue,
     * resets totalPackets and cancels the fallback.
     */
    @Synchronized
    fun sendNextPacket() {
        sending = false
        if (!this.isConnected()) {
            totalPackets = 0
            commandQueue.clear()
            taskRunner.cancelTask()
            return
        }
        Logger.debug("")

        // Computed before the poll. With totalPackets at 17, the listener gets (0, 17) when the
        // first of 17 waiting packets goes out, then (16, 17) for the last, and (17, 17) on the
        // call that finds the queue empty.
        val sentCount = totalPackets - commandQueue.size

        if (!commandQueue.isEmpty()) {
            sending = true
            val packet = commandQueue.poll()
            bleManager.write(packet)
            Logger.debug("" + ByteUtils.toHexString(packet))
            // Next command goes out when this one is answered or after 2 s at the latest
            taskRunner.scheduleTask(2000) { sendNextPacket() }
        } else {
            Logger.debug("")
            // With nothing left, the fallback is cancelled so the chain of calls stops.
            commandQueue.clear()
            taskRunner.cancelTask()
        }

        val total = totalPackets
        // If the session is null, no progress is reported.
        val progressListener = SessionHolder.getInstance().session
        progressListener?.onInts(sentCount, total)
    }

    /**
     * Sends packet packIndex of packCount from firmwareData. Indexes below packCount − 1 are full
     * packetSize chunks at offset packetSize × packIndex; the last index sends lastPacketSize
     * bytes and ends the transfer. With 7 packets of 150 bytes and a remainder of 100, index 6
     * copies 100 bytes from offset 900. Writes go straight to bleManager and bypass both queues.
     */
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

            val sendValueZD = commandManager.packFlashData(packCount, packIndex, packData)
            Logger.debug("sendFlash_data: sendValueZD = ${ByteUtils.toHexString(sendValueZD)}   ")
            bleManager.write(sendValueZD)

            Logger.debug("sendFlash_data:   $packIndex/$packCount   ")

            // Progress is packIndex / packCount as a whole percent. Index 3 of 7 gives 42, posted
            // as 42 for a custom dial and as 142 otherwise.
            val progress = (packIndex.toFloat() / packCount * 100).toInt()
            val offsetProgress = progress + 100
            Logger.debug("" + offsetProgress)
            if (dialFileWritten) {
                EventBus.getDefault().post(MessageEvent("DIAL_SEND_PROGRESS", progress))
            } else {
                EventBus.getDefault().post(MessageEvent("DIAL_SEND_PROGRESS", offsetProgress))
            }

        } else {
            Logger.debug("发送最后一包 数据大小   pack_Sum  ${packCount}  pack_remainder  ${lastPacketSize}")
            Logger.debug("发送最后一包 ${packIndex}/${packCount} ")
            // A remainder of 0 means the image divides evenly, so the last packet is a full one.
            // For 900 bytes in 150-byte packets, index 5 sends 150 bytes from offset 750.
            if (lastPacketSize <= 0) {
                lastPacketSize = packetSize
            }
            val packData = ByteArray(lastPacketSize)
            System.arraycopy(firmwareData!!, packetSize * packIndex, packData, 0, lastPacketSize)

            val lastPckZD = commandManager.packFlashData(packCount, packIndex, packData)
            Logger.debug("sendFlash_data lastPckZD ${ByteUtils.toHexString(lastPckZD)}")
            bleManager.write(lastPckZD)
            // DIAL_SEND_END is posted right after the write, without waiting for the device's
            // acknowledgement. Clearing firmwareData then turns that acknowledgement into a no-op.
            EventBus.getDefault().post(MessageEvent("DIAL_SEND_END", true))

            firmwareData = null
            dialFileWritten = false
        }
    }

    /**
     * Rebuilds the full alarm list from every stored RemindBean with a type and sends it in one
     * packAlarms command, so any change to the alarms resends all of them. Beans missing a start
     * hour, start minute or type are left out. With no stored beans, an empty list is sent.
     */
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
            val command = commandManager.packAlarms(alarms)
            sendCommandDelayed(command)
        } else {
            val command = commandManager.packAlarms(ArrayList())
            sendCommandDelayed(command)
        }
    }

    /**
     * Starts a flash push of the file at filePath. If readFileBytes returns null, nothing is sent
     * and no event is posted. Otherwise the bytes become firmwareData, the manager's command list
     * is cleared, and a wrapped start command built from codes 20 and 1 is written directly. The
     * packets follow once CommandHandler gets a subtype 2 reply with status true.
     */
    fun startDialPush(filePath: String) {
        val bytes = filePath.readFileBytes()
        if (bytes != null) {
            Logger.debug("表盘文件推送开始")
            firmwareData = bytes
            Logger.debug("發送flash數據 清空方法隊列")
            resetSendState()
            val packer = commandManager
            // Without a manager on the packer, only a log line is written and firmwareData stays
            // loaded.
            if (packer.bluetoothManager == null) {
                Logger2.log("FundoBluetoothManager is null ")
            } else {
                val startBytes = PacketUtil.wrap(PacketUtil.build(20, 1, byteArrayOf()), 0)
                Logger2.log("发送开始推送指令  " + ByteUtils.toHexString(startBytes))
                packer.bluetoothManager.write(startBytes)
            }
        }
    }

    /**
     * Builds a dial file from a template asset and a user image, then pushes it. position 0 to 3
     * picks one of four template variants; any other value throws ArrayIndexOutOfBoundsException.
     * A device_dial_type of 2 selects the _2 templates with a 240×280 background and a 160×187
     * preview; otherwise the sizes are 240×240 and 160×160.
     */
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
        // Two bytes per pixel: 240×240×2 = 115200 background bytes and 160×160×2 = 51200 preview
        // bytes, or 134400 and 59840 for dial type 2.
        val backgroundSize = backgroundHeight * 240 * 2
        val previewSize = previewHeight * 160 * 2
        // The template is first copied from assets into the files directory, then read back and
        // patched in memory.
        val file = createFile(AppConfig.filesDir.absolutePath, clockName)
        val inputStream: InputStream = OSportApplciation.getContext().assets.open("bin/$clockName")

        // Copy the dial template from the assets
        var outputStream: FileOutputStream? = null
        try {
            val buffer = ByteArray(2048)
            outputStream = FileOutputStream(file)
            while (true) {
                val read = inputStream.read(buffer)
                // read returns -1 at the end of the stream, which ends the copy.
                if (read <= -1) {
                    break
                }
                outputStream.write(buffer, 0, read)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("writeBytesToFile", "writeBytesToFile: $e")
        } finally {
            // Both streams are closed even on failure. A failed copy is only logged, and the code
            // goes on with whatever bytes were written.
            outputStream?.close()
            inputStream.close()
        }
        Logger.info("" + file.length())
        val bytes = file.readBytes()

        var background: Bitmap = BitmapFactory.decodeFile(
            filePath,
            DeviceUtils.getSampleOptions(filePath, 240, backgroundHeight)
        )
        // The image is decoded with sampling, then scaled to the exact target size. Dial type 1
        // additionally goes through the round-dial conversion.
        background = DeviceUtils.scaleBitmap(background, 240, backgroundHeight)
        if (dialType == 1) {
            background = LogUtils.toDialBitmap(LogUtils.prepareRoundDial(background))
        }
        // The copy below takes exactly backgroundSize bytes from this buffer, so the bitmap's
        // byteCount must be at least that.
        val buffer = ByteBuffer.allocate(background.byteCount)
        background.copyPixelsToBuffer(buffer)
        val bitmapByte = buffer.array()
        // Swap the two bytes of every pixel
        for (index in bitmapByte.indices step 2) {
            val tmp = bitmapByte[index]
            bitmapByte[index] = bitmapByte[index + 1]
            bitmapByte[index + 1] = tmp
        }
        // The template ends with the background, then 8 bytes left untouched, then the preview, so
        // the offset is counted back from the end. A file of N bytes gets its background at N −
        // (115200 + 8 + 51200) for the square layout.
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
        // The preview goes right after the 8-byte gap and ends exactly at the end of the file.
        System.arraycopy(previewByte, 0, bytes, backgroundOffset + backgroundSize + 8, previewSize)

        // CRC32 over everything after the 4-byte header
        val crcLength = bytes.size - 4
        val crcData = ByteArray(crcLength)
        System.arraycopy(bytes, 4, crcData, 0, crcLength)
        // Table-driven CRC that starts at -1 (all bits set) and is inverted at the end. The result
        // overwrites the first four bytes in the order ByteUtils.intToBytes gives.
        var crc = -1
        for (index in 0 until crcLength) {
            val value = crcData[index]
            crc = CrcUtils.table[(crc xor value.toInt()) and 0xff] xor (crc ushr 8)
        }
        val crcValue = crc.inv()
        System.arraycopy(ByteUtils.intToBytes(crcValue), 0, bytes, 0, 4)
        // The patched bytes replace the file contents. dialFileWritten is set before the push, so
        // progress is reported without the 100 offset.
        file.writeBytes(bytes)
        dialFileWritten = true
        startDialPush(file.absolutePath)
    }

    /**
     * Starts a Nordic DFU service update of the zip at filePath for address. The progress listener
     * is registered before start, so events from the very beginning reach it. On API 26 and later,
     * the service runs without foreground mode and without a notification.
     */
    fun startNordicDfu(filePath: String, address: String) {
        Logger.info("startFirmware : DfuServiceListener")
        DfuServiceListenerHelper.registerProgressListener(OSportApplciation.getContext(), dfuProgressListener)
        val initiator = DfuServiceInitiator(address)
        val starter = initiator.setDeviceName(UserDeviceManager.instance.getDeviceInfo().bleName)
        starter.setZip(filePath)
        if (Build.VERSION.SDK_INT >= 26) {
            starter.setForeground(false)
            starter.setDisableNotification(true)
        }
        starter.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
        starter.start(OSportApplciation.getContext(), OplayerDfuService::class.java)
        Logger.debug("开始nodic 升级  filePath $filePath   $address ")
    }

    /**
     * Reads the whole file, pads it with zeros to a multiple of 128, and hands it to PxiOtaHelper.
     * It then drops the app's own link and opens a fresh LE GATT connection, whose BleGattCallback
     * reports through mainHandler. The helper fields are reset on every call; when not connected,
     * nothing else happens.
     */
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
                EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", false))
                return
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
            val device = UserDeviceManager.instance.getDeviceInfo()
            val remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.bleAddress)
            // The app's own connection is closed first, and the GATT connect waits 2 s on the main
            // thread.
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

    /**
     * Runs the DfuController update; an empty path returns at once. Otherwise the own link is
     * dropped and the callback drives the steps. The state logged as STATE_INIT_OK starts the
     * upgrade for the stored address. The one logged as STATE_PREPARED syncs device info, loads
     * the file, selects the mode and confirms. Progress is posted with 100 added, errors as
     * FIRMWARE_UPDATE_END false, and process state 258 as FIRMWARE_UPDATE_END true.
     */
    fun startFirmwareUpgrade(filePath: String) {
        if (filePath.isEmpty()) {
            Logger.info("固件地址爲空")
            return
        }
        val device = UserDeviceManager.instance.getDeviceInfo()
        bleManager.disconnect(false)
        val controller = DfuController(OSportApplciation.getContext())
        // Stored before the callback is handed over, so the callback's dfuController!! calls find
        // it.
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
                    dfuController!!.startUpgrade(device.bleAddress!!)
                } else if (state == 1024) {
                    dfuController!!.syncDeviceInfo()
                    dfuController!!.loadFile(OSportApplciation.getContext(), filePath)
                    dfuController!!.selectUpgradeMode()
                    dfuController!!.confirmUpgrade()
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
        controller.getDfuManager()!!.l(callback)
    }

    /**
     * Adds connectListener to the manager's listener list if it is missing, then passes the list
     * to bleBluetooth, so the listener is never added twice. With no listener, or no bleBluetooth,
     * only a debug line is logged.
     */
    override fun clearAll() {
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

    /**
     * Sets cameraMode before sending packData(4, 70, …) with [1] or [0], so CommandHandler ignores
     * the watch's echo of subtype 70 once.
     */
    override fun setSyncEnabled(enable: Boolean) {
        cameraMode = true
        Logger.debug("" + enable)
        val command: ByteArray = if (enable) {
            commandManager.packData(4, 70, byteArrayOf(1))
        } else {
            commandManager.packData(4, 70, ByteArray(1))
        }
        Logger.debug("" + ByteUtils.toHexString(command))

        this.sendCommandDelayed(command)
    }

    /**
     * Packs an eight-byte setting with codes 2 and 37: enable, start hour, end hour, repeat mask,
     * time in bytes 4–5 and threshold in bytes 6–7. A null start, end, repeat, interval or
     * threshold throws at !!. The values pass through a map and are cast back unchanged.
     */
    override fun editRemind(reminds: RemindBean) {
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
        // repeat gets a trailing 0 and is reversed before binaryToByte, so "1111100" becomes
        // "00011111".
        val repeatBits = repeat + "0"
        data[3] = ByteUtils.binaryToByte(StringBuffer(repeatBits).reverse().toString())
        val timeBytes = ByteUtils.hexToBytes(Integer.toHexString(time))
        Logger2.log("久坐时间数组  " + timeBytes.size)
        // Placement depends on how many bytes the hex string yields. One byte goes to data[4] with
        // data[5] zero, and two go in the order hexToBytes returns them. If hexToBytes yields
        // nothing, the value is truncated into data[4].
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
        // For the threshold, one byte lands in data[6] with data[7] zero, and two bytes put the
        // first in data[6] and the second in data[7].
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
        val command = packer.packData(2, 37, data)
        sendCommandDelayed(command)
    }

    /**
     * Sends enable, start hour and minute, and end hour and minute as five bytes with codes 6 and
     * 100. Each value is truncated to one byte, and any null field throws at !!.
     */
    override fun disableRemind(reminds: RemindBean) {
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
        val command = packer.packData(6, 100, data)
        sendCommandDelayed(command)
    }

    /**
     * Same five fields as disableRemind plus interval as a sixth byte, packed with codes 9 and
     * -110. Only the low eight bits of each value are sent.
     */
    override fun enableRemind(reminds: RemindBean) {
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

    /**
     * Removes connectListener from the manager's listener list and passes the list to
     * bleBluetooth, the reverse of clearAll. Nothing changes if the listener was not registered.
     */
    override fun refreshWeather() {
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

    /**
     * Counts as connected only when bleBluetooth exists and its connectionState is 2; a missing
     * bleBluetooth counts as 0. enqueueCommand, sendNextPacket and sendCommandDelayed all check
     * this first.
     */
    override fun isConnected(): Boolean {
        val bleBluetooth = bleManager.bleBluetooth
        return (bleBluetooth?.connectionState ?: 0) == 2
    }

    /**
     * Maps the source package to a type code and sends type plus text with codes 6 and 96. The
     * default dialer maps to 0 and sends the title only, and the default SMS app maps to 1. A
     * fixed table gives other packages their own codes, and any unlisted package gets 10.
     */
    override fun setNotification(notification: NotificationDate) {
        val pkg = notification.pkg
        var content = "${notification.contentTitle} : ${notification.contentText}"
        var type = when (pkg) {
            ShareTargets.DEFAULT_DIALER_PACKAGE -> {
                content = "${notification.contentTitle}"
                0
            }
            ShareTargets.DEFAULT_SMS_PACKAGE -> {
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
        // Text longer than 64 chars is cut to its first 60 plus "...", giving 63 chars; 64 or
        // fewer are kept as they are.
        content = if (content.length > 64) {
            content.substring(0, 60) + "..."
        } else {
            content
        }
        val str = LogUtils.fullToHalf(content)
        val packer = commandManager
        // An empty result throws IllegalArgumentException to the caller instead of sending
        // anything.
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
            // 'A' (0x0041) gives the pair [0x00, 0x41], stored as 0x41 then 0x00. A surrogate pair
            // is sent as its two chars.
            val pair = byteArrayOf(((0xff00 and c.code) shr 8).toByte(), (c.code and 0xff).toByte())
            val position = index * 2
            messageBytes[position] = pair[1]
            messageBytes[position + 1] = pair[0]
        }
        // The payload is one type byte followed by the text bytes, 2 × chars + 1 bytes in all.
        val payload = ByteArray(length + 1)
        payload[0] = type.toByte()
        System.arraycopy(messageBytes, 0, payload, 1, length)
        Logger2.log("" + ByteUtils.toHexString(payload))
        sendCommandDelayed(packer.packData(6, 96, payload))
    }

    /**
     * syncData and findDevice send fixed commands with no body through the 80 ms delayed path.
     */
    override fun syncData() {
        val command = commandManager.pack(12, -57)
        sendCommandDelayed(command)
    }

    override fun findDevice() {
        val command = commandManager.pack(5, 80)
        sendCommandDelayed(command)
    }

    override fun setWeather(
        city: String,
        curTemp: Double,
        lowTemp: Double,
        highTemp: Double,
        weatherCode: Int,
        forecasList: List<LocalWeatherBean>
    ) {

        // Math.rint rounds half to even, so 22.5 becomes 22 and 23.5 becomes 24. If low and high
        // round to the same value, the high is sent one lower: 20.2 and 19.8 both give 20, which
        // is sent as high 19 and low 20.
        val lowTempInt = Math.rint(lowTemp).toInt()
        val highTempInt = Math.rint(highTemp).toInt()
        val curTempInt = Math.rint(curTemp).toInt()

        val highTempFinal = if (lowTempInt == highTempInt) lowTempInt - 1 else highTempInt
        val forecastWeather = HashMap<String, Any>()
        // The high is stored under "" and the low under "highTemp". The reads below take "" as the
        // first byte and "highTemp" as the second, so the body is high, low, weather code, current
        // temperature.
        forecastWeather[""] = highTempFinal
        forecastWeather["highTemp"] = lowTempInt
        forecastWeather["code"] = weatherCode
        forecastWeather["temp"] = curTempInt

        val packer = commandManager
        // Missing or null entries fall back to 0, but all four keys are set just above.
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

    /**
     * Sends the stride lengths (codes 2 and 52; walking then running, low 8 bits each) and the
     * 12-byte goal (codes 2 and 34). The stride command is scheduled first, each command on its
     * own 80 ms Timer.
     */
    override fun setUserInfo(userinfo: UserInfo) {
        val packer = CommandPacker.getInstance()
        val stepGoal = userinfo.stepGoal
        val caloriesGoal = userinfo.caloriesGoal.toInt()
        val distanceGoal = userinfo.distanceGoal.toInt()
        val stepHex = Integer.toHexString(stepGoal)
        val stepBytes = ByteUtils.hexToBytes(stepHex)
        Logger2.log("command_a2d_setStepGoal_pack $stepHex")
        val goal = ByteArray(12)
        // The step goal fills goal[0..2], least significant byte first. When hexToBytes returns
        // 0x27, 0x10 for 10000 (hex 2710), goal[0] = 0x10, goal[1] = 0x27 and goal[2] = 0. A goal
        // needing more than three bytes leaves all three at zero.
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
        // Calories fill goal[4..7] and distance fills goal[8..11], in the order
        // ByteUtils.intToBytes returns them. Fractions were already dropped by toInt.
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

    /**
     * Six bytes laid out as in enableRemind, packed with codes 18 and 6. CommandHandler handles
     * temperature replies under main type 18.
     */
    override fun deleteRemind(reminds: RemindBean) {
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
        val command = packer.packData(18, 6, data)
        this.sendCommandDelayed(command)
    }

    /**
     * Eight bytes with codes 2 and 40: enable, start and end hour and minute, the repeat mask
     * built as in editRemind, then the interval in bytes 6–7.
     */
    override fun updateRemind(reminds: RemindBean) {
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
        // For the interval, two bytes are placed second-then-first, a single byte goes to data[6],
        // and the case with no bytes puts the truncated value in data[7].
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
        val command = packer.packData(2, 40, data)
        this.sendCommandDelayed(command)
    }

    /**
     * Sends the command with codes 4 and 66 and clears the stored pair flag. 500 ms later, on a
     * Timer thread, it removes the bond of the address read now, so a change to the stored device
     * in between does not redirect it.
     */
    override fun startScan() {
        Logger.debug("")
        val command = commandManager.pack(4, 66)
        Logger.debug("解除绑定 unbindBytesZD = ${ByteUtils.toHexString(command)}")
        this.sendCommandDelayed(command)
        PreferenceStore.put("oplayer_device_pair", false)
        val toDelHistoryAddress = UserDeviceManager.instance.getDeviceInfo().bleAddress
        Timer().schedule(object : TimerTask() {
            override fun run() {
                removeBond(toDelHistoryAddress)
            }
        }, 500)
    }

    /**
     * Finds the bonded device with exactly this address, calls BluetoothDevice.removeBond through
     * reflection and logs the result; exceptions are caught and printed. In every case, including
     * an empty address or Bluetooth switched off, the own link is then disconnected and the
     * manager's command list cleared.
     */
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

    /**
     * Stores the scan result's pair flag first, because connectAddress reads it back from
     * preferences.
     */
    override fun bindDevice(bluetoothLeDevice: BluetoothDeviceInfo) {
        Logger.debug(" Oplayer Manager 连接设备    $bluetoothLeDevice ")
        val pair = bluetoothLeDevice.isPair
        PreferenceStore.put("oplayer_device_pair", pair)
        val bleDevice: RxBleDevice = bluetoothLeDevice.scanResult.bleDevice
        val macAddress = bleDevice.macAddress
        connectAddress(macAddress)
    }

    /**
     * Startup sync once the watch accepts the link. Both send queues are cleared, then seven setup
     * commands and setDate's eleven are queued. The first command is written at once and the rest
     * drain one by one. totalPackets is set last, so progress counts against what remains queued.
     */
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
        setDate(Date())
        totalPackets = commandQueue.size
    }

    /**
     * Writes one command 80 ms later on a new Timer thread, bypassing commandQueue, so it can
     * interleave with queued startup packets. If not connected at call time, the command is
     * dropped; the connection is not checked again when the timer fires.
     */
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

    /**
     * Ignores its argument and resends the whole alarm list from storage, so the bean must already
     * be saved.
     */
    override fun addRemind(reminds: RemindBean) {
        sendAlarms()
    }

    override fun setReminds(reminds: List<RemindBean>) {
        super.setReminds(reminds)
        // The base implementation runs first, then the stored alarm list is resent.
        sendAlarms()
    }

    override fun setName(filePath: String) {
        // Runs the Nordic DFU for the stored bleAddress regardless of braceletType.
        startNordicDfu(filePath, UserDeviceManager.instance.getDeviceInfo().bleAddress)
    }

    /**
     * Picks the update stack from the braceletType stored by the firmware info reply. "0" uses
     * Nordic DFU and "10" uses startPxiOta, but only on API 23 and later; otherwise nothing
     * happens. "20" to "22" use DfuController, and any other value is only logged.
     */
    override fun setAddress(filePath: String) {
        pendingFilePath = filePath
        val device = UserDeviceManager.instance.getDeviceInfo()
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

    /**
     * Resends only the language setting, the same packLanguage command that onDeviceConnected
     * queues.
     */
    override fun connect2() {
        val language = commandManager.languageCode(LanguageUtil.getLanguage())
        val command = commandManager.packLanguage(language.toByte(), PreferenceStore.getBoolean("", true))
        sendCommandDelayed(command)
    }

    /**
     * Sends the command with codes 4 and 64, the same one setDate queues first. CommandHandler
     * stores battery levels from mainType 4, subtype 65 replies.
     */
    override fun showDeviceInfo() {
        val packer = commandManager
        Logger2.log("发送指令请求电量")
        val command = packer.pack(4, 64)
        sendCommandDelayed(command)
    }

    /**
     * Queues the data sync batch for date. First 4/64, then packSyncData for types 4, 3, 1, 1 for
     * the day before, 2, 5 and 6, with codes 10/-90 and body [3] placed before types 4 and 3. The
     * clock comes last with codes 18 and 1. totalPackets becomes the queue size, and
     * onDeviceConnected sets it again.
     */
    override fun setDate(date: Date) {
        Logger.debug("")
        val batteryPacker = commandManager
        Logger2.log("发送指令请求电量")
        enqueueCommand(batteryPacker.pack(4, 64))
        val sleepDate = DateUtils.getYesterday(date)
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
        // The year is sent as a one-byte offset from 2000, and the seconds byte appears twice in
        // the seven-byte body.
        val year = (DateUtils.getYear(date) - 2000).toByte()
        val month = DateUtils.getMonth(date).toByte()
        val day = DateUtils.getDayOfMonth(date).toByte()
        val hour = DateUtils.getHourOfDay(date).toByte()
        val minute = DateUtils.getMinute(date).toByte()
        val second = DateUtils.getSecond(date).toByte()
        val command = timePacker.packData(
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
        enqueueCommand(command)

        totalPackets = commandQueue.size
    }

    /**
     * Sends [0, bright, timeFormat] as 0/1 bytes with codes 4 and 74; the watch reports these
     * switches back under mainType 13, subtype 74.
     */
    override fun setSwitches(bright: Boolean, timeFormat: Boolean) {
        val packer = commandManager
        Logger2.log("发送抬手亮屏  isWristOpen $timeFormat")
        val gestureBytesZD = packer.packData(
            4, 74,
            byteArrayOf(0, (if (bright) 1 else 0).toByte(), (if (timeFormat) 1 else 0).toByte())
        )
        sendCommandDelayed(gestureBytesZD)
        Logger.debug("手势控制 gestureBytesZD  " + ByteUtils.toHexString(gestureBytesZD))
    }

    override fun disconnect() { bleManager.disconnect(false) }
    override fun onDestroy() {}
    /**
     * Sends packSetTime with open, the same packer call that onDeviceConnected makes with a stored
     * flag.
     */
    override fun setAlertEnabled(open: Boolean) {
        Logger.debug("" + open)
        val command = commandManager.packSetTime(open)
        this.sendCommandDelayed(command)
    }

    override fun showLoading() {}

    /**
     * Runs after every property above has been initialised, so clearAll sees connectListener.
     * bleManager.init must come first, or clearAll finds no bleBluetooth and only logs.
     */
    init {
        // The own protocol's link and queue, with connectListener registered on them (clearAll)
        bleManager.init(OSportApplciation.getContext())
        clearAll()
    }
}
