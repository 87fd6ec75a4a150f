package app.device.sync

import android.app.ActivityManager
import android.content.Context
import app.bluetooth.manager.CommandReceiver
import app.ble.util.ByteUtils
import app.ble.util.DateUtils as TimeUtils
import app.bus.EventBus
import app.config.EventTags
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

class WatchManager {

    inner class CommandHandler : CommandReceiver {

        override fun onReply(mainType: Byte, subType: Byte, value: Any?) {
            val m = mainType.toInt()
            val t = subType.toInt()
            val logger = AppLogger
            // Every registered listener sees the raw type pair before dispatch, including for
            // replies that later return early or match no branch.
            ListenerRegistry.getInstance().listeners
                    .forEach { it.onBytes(mainType, subType) }

            // mainType and subType are signed bytes widened to Int, so bytes 0x81 and 0x83 arrive
            // here as -127 and -125. The negative subtypes below follow the same rule.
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
                            // A 70 reply while cameraMode is set only clears the flag and takes no
                            // photo. Otherwise a photo is taken unless the camera is already open.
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
                            cameraMode = false
                            EventBus.getDefault().send(MessageEvent(EventTags.CAMERA, "END_CAMERA"))
                        }
                        //心率测试进入学习模式
                        67 -> {
                            val isOpen = value as Boolean

                        }
                        //设备自主配对命令返回
                        69 -> {
                            logger.log("配对是否成功 $value")
                            val pair = value as Boolean
                            if (pair) {
                                // A successful pair returns here, so startScan only runs when
                                // pairing failed.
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
                            // A missing DATA_BATTERY key becomes the string "null", and toInt then
                            // throws NumberFormatException.
                            deviceInfo.battery = battery["DATA_BATTERY"].toString().toInt()
                            deviceInfo.save()
                            EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_BATTERY"))
                        }
                    }
                }
                //音乐控制器
                13 -> {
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
                            val isSupport = value as Boolean
                            // Only a true reply is stored. A false reply leaves any earlier
                            // device_support_dial value unchanged.
                            if (isSupport) {
                                EventBus.getDefault().post(MessageEvent("DIAL_KCT_SUPPORT"))
                                PreferenceStore.instance.writeValue("device_support_dial", isSupport)
                            }
                        }
                        6 -> {
                            val currentDial = value as Int
                            PreferenceStore.instance.writeValue("device_dial_type", currentDial)
                        }
                    }
                }
                18 -> {
                    when (t) {
                        3 -> {
                            val floatData = value as Double
                            logger.log("curr temp return  $floatData")
                            HealthDataStore.saveCurrentTemp(floatData.toFloat())
                        }
                        2 -> {
                            val temps = value as List<HashMap<String, Any?>>
                            logger.log("历史体温 history  temp return  $temps", )

                            logger.log( "saveTemp  $temps")

                            // UPDATE_TYPE_TEMP is sent once for each stored record, not once per
                            // batch.
                            temps.forEach {
                                val value = it["temperature"] as Double
                                // readings below 1 are skipped
                                if (value < 1) {
                                    return@forEach
                                }
                                val dateStamp = it["timestamp"] as Long
                                // A timestamp with fewer than 13 digits is read as seconds and
                                // scaled to milliseconds. For example, 1500000000 (10 digits)
                                // becomes 1500000000000, while a 13-digit value is already in
                                // milliseconds and is used as is.
                                val date = Date(if (dateStamp.toString().length < 13) {
                                    dateStamp * 1000
                                } else {
                                    dateStamp
                                })
                                logger.log("历史体温返回  $value $date", )
                                HealthDataStore.saveTempHistory(value.toFloat(), date)
                                EventBus.getDefault().send(MessageEvent("UPDATE_TYPE_TEMP"))
                            }
                        }
                        9 -> {
                            val tempRemind = value as HashMap<String, Any?>

                            logger.log("众动体温定时返回  $tempRemind")
                            HealthDataStore.saveTempRemind(tempRemind)
                        }
                    }
                }
                //系统相机
                -127 -> {
                    when (t) {
                        2 -> {
                            val result = value as Boolean

                            logger.log("回复结果  $result")
                            EventBus.getDefault().send(MessageEvent(4, result))
                        }
                        4 -> {

                            EventBus.getDefault().send(MessageEvent(2))
                        }
                        6 -> {

                            EventBus.getDefault().send(MessageEvent(3))
                        }
                        8 -> {

                            EventBus.getDefault().send(MessageEvent(1))
                        }
                    }
                }

                -125 -> {
                    when (t) {
                        1 -> {
                            logger.log( "不支持配对 直接链接")

                            onDeviceConnected()
                            AppCameraHolder.instance.setStatus("CONNECTION_SUCCESS")
                        }
                        //蓝牙验证
                        2 -> {
                            val result = value as HashMap<String, Any?>
                            val need = result["isNeedPair"] as Boolean
                            val mac = result["mac"] as String
                            val uuid = result["uuid"] as String

                            logger.log("支持配对  $result")
                            val bleAddress2 = getBleAddress2()
                            if (need) {

                                //判断当前activity是否是连接
                                val activityManager = OSportApplciation.getContext()
                                        .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                                // Only the top task is checked. `!!` throws if that task reports
                                // no top activity, and the index throws if no task is returned.
                                val topActivityName = activityManager.getRunningTasks(1)[0].topActivity!!.className

                                val isConnTop = topActivityName == ConnectActivity::class.java.name

                                logger.log("isConnTop   $isConnTop")
                                // A pairing request is answered only while the connection screen
                                // is in front. Anywhere else the saved device is dropped and the
                                // failure is broadcast.
                                if (isConnTop) {
                                    val bytesZD = commandManager.packMacAddress(ByteUtils.hexToBytes(PreferenceStore.instance.getString("DEVICE_MAC", "000000000000")), bleAddress2)
                                    logger.log( "发送配对指令  bytesZD = " + ByteUtils.toHexString(bytesZD))
                                    sendCommandDelayed(bytesZD)
                                } else {
                                    logger.log("重置重连情况")
                                    EventBus.getDefault().send(MessageEvent("CONNECTION_FAILED_RESET", "BLUETOOTH_MESSAGE", true))
                                    // The address is read before deleteAll so it is still
                                    // available for removeBond.
                                    val addressZD = UserDeviceManager.instance.getDeviceInfo().bleAddress
                                    DeviceInfo().deleteAll()
                                    removeBond(addressZD)
                                    EventBus.getDefault().send(MessageEvent("BLUETOOTH_MESSAGE", "CONNECTION_FAILED"))
                                }
                            } else {
                                logger.log( "本地保存 $bleAddress2  " + PreferenceStore.instance.getString("DEVICE_MAC", "000000000000"))
                                // The local address has its colons removed and is compared to the
                                // reported mac ignoring case, so "AA:BB" matches "aabb". The uuid
                                // must also match the stored DEVICE_MAC.
                                if (bleAddress2.replace(":", "", false).equals(mac, true)
                                        && uuid.equals(PreferenceStore.instance.getString("DEVICE_MAC", "000000000000"), true)) {
                                    //重新发送配对mac
                                    val sn = PreferenceStore.instance.getString("DEVICE_MAC", "000000000000")
                                    val bytesZD = commandManager.packMacAddress(ByteUtils.hexToBytes(sn), bleAddress2)
                                    logger.log("发送配对指令 bytesZD =  " + ByteUtils.toHexString(bytesZD))

                                    // The pairing MAC is sent again even though verification
                                    // passed, and this happens before the connection is reported
                                    // as successful.
                                    sendCommandDelayed(bytesZD)

                                    logger.log("验证成功")
                                    onDeviceConnected()
                                    AppCameraHolder.instance.setStatus("CONNECTION_SUCCESS")
                                } else {
                                    logger.log("被其他设备连接")
                                    // This address is captured before the stored DeviceInfo rows
                                    // are deleted, for the same reason as above.
                                    val address = UserDeviceManager.instance.getDeviceInfo().bleAddress

                                    DeviceInfo().deleteAll()

                                    removeBond(address)
                                    AppCameraHolder.instance.setStatus("CONNECTION_FAILED")
                                    EventBus.getDefault().send(MessageEvent("CONNECTION_FAILED", "BLUETOOTH_MESSAGE", true))
                                }
                            }
                        }
                    }
                }

                //心率相关数据
                else -> {
                    // Any mainType not matched above is routed by subType alone.
                    when (t) {
                        //实时计歩信息
                        -84 -> {
                            val stepMap = value as HashMap<String, Any?>
                            val step = stepMap["DATA_STEP"] as Int
                            val distance = stepMap["DATA_DISTANCE"] as Float
                            val calories = stepMap["DATA_CALORIE"] as Float
                            HealthDataStore.saveCurrentStep(Date(), step, distance, calories)
                            logger.log("实时步数返回  $value")
                        }
                        2 -> {
                            val array = value as Array<out Any>
                            val count = array[0] as Int
                            val index = array[1] as Int
                            val status = array[2] as Boolean
                            if (status) {
                                // A start confirmation that arrives while firmwareData is null
                                // sends nothing. A false status sends nothing either.
                                firmwareData?.let {
                                    //  总包数
                                    //计算整包
                                    val size_sum = (try {
                                        BigDecimal(it.size.toDouble().toString())
                                                .divide(BigDecimal(packetSize.toDouble().toString()), 0, BigDecimal.ROUND_UP)
                                                .toDouble()
                                    } catch (e: ArithmeticException) {
                                        0.0
                                    }).toInt()
                                    //计算余包数
                                    val size_remainder = it.size % packetSize
                                    sentPackets = size_sum
                                    lastPacketSize = size_remainder
                                    logger.log(StringBuilder("数据大小  ").append(it.size).append("  pack_Sum  ").append(sentPackets).append("  pack_remainder  ").append(lastPacketSize).toString())

                                    // The transfer starts at index 0. Each later packet is driven
                                    // by the subtype 4 reply below.
                                    sendFirmwarePacket(sentPackets, 0)//起始为0
                                }
                            }
                        }
                        4 -> {
                            val result = value as Array<out Any>

                            logger.log("发送数据回应  $result")
                            if (result.size >= 3) {
                                val packSum = result[0] as Int
                                val packIndex = result[1] as Int
                                val isSuccess = result[2] as Boolean
                                logger.log("  数据接收返回   pack_sum  $packSum")
                                logger.log( "  数据接收返回   pack_index  $packIndex")
                                logger.log( "  数据接收返回   issuccess  $isSuccess")
                                // On success the next index is sent; on failure the same index is
                                // sent again. A device that keeps failing therefore keeps getting
                                // the same packet.
                                sendFirmwarePacket(packSum, if (isSuccess) packIndex + 1 else packIndex)
                            }
                        }
                        //实时心率信息
                        -85 -> {
                            logger.log("实时心率返回  $value")
                            val rate = value as Int
                            // Zero and negative rates are not stored.
                            if (rate > 0) {
                                HealthDataStore.saveHeartRate(rate)
                            }
                        }
                        -78 -> {
                            // An empty string means the device had no reading, so nothing is
                            // saved.
                            if (value is String && value == "") {
                                return
                            }
                            logger.log("  实时血氧返回     $value")
                            // This cast throws for any value other than Int or the empty string.
                            HealthDataStore.saveBloodOxygen(value as Int)
                        }
                        47 -> {
                            logger.log("读取系统配置返回  $value")

                            // Parsing of the system configuration runs in a coroutine, off this
                            // callback.
                            GlobalScope.launch {
                                ReceiveBtDataCoroutine(value)
                            }
                        }
                        81 -> {
                            logger.log("查找手机  ")
                            FindPhoneRinger.getInstance(OSportApplciation.getContext())?.startRingAndVib()
                        }
                        -81 -> {
                            logger.log("历史血氧返回  $value")

                            val bloodOxygens = value as List<HashMap<String, Any?>>
                            bloodOxygens.forEach {
                                logger.log("  历史血氧返回     $it")
                                val date = it["date"] as Date
                                val boValue = it["bo"] as Int
                                // Zero and negative readings are skipped. The other entries in the
                                // list are still processed.
                                if (boValue > 0) {
                                    HealthDataStore.saveHistoryBloodOxygen(boValue, date)
                                }
                            }

                        }
                        //历史心率
                        -92 -> {
                            logger.log("历史心率返回  $value")
                            // An empty string means no history. Returning here also means
                            // UPDATE_TYPE_HR is not sent.
                            if (value is String && value == "") {
                                return
                            }

                            val history = value as List<HashMap<String, Any?>>
                            history.forEach {
                                val date = it["date"] as Date
                                val heart = it["heart"] as Int
                                HealthDataStore.saveHistoryHeartRate(heart, date)
                            }
                            EventBus.getDefault().send(MessageEvent("UPDATE_TYPE_HR"))
                        }
                        //历史计歩数据
                        -93 -> {
                            logger.log("历史步数返回  $value")

                            // An empty string means no step history, so no observable is created.
                            if (value is String && value == "") {
                                return
                            }
                            val stepRecords = value as List<HashMap<String, Any?>>

                            logger.log( "历史计步数据 saveHistoryStep  " + stepRecords.size)
                            stepRecords.forEach {
                                logger.log("历史计步数据 saveHistoryStep  $it")
                            }

                            Observable.create(HistoryStepEmitter(stepRecords))
                                    .doOnSubscribe(SaveHistorySubscribeLogger)
                                    .subscribe(StepHistoryObserver())
                        }
                        //历代睡眠
                        -94 -> {

                            logger.log( "历史睡眠返回  $value")
                            val sleepData = value as Array<out Any>
                            Observable.just(sleepData).subscribe(SleepDataObserver())
                        }
                        //历史运动
                        -91 -> {
                            // Any value that is not a list, including an empty-string reply, is
                            // ignored.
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
                                val gpses = it["gpsList"] as List<*>?
                                val dateStr = DateUtils.formatDate("$year-$month-$day") + " " + hour + ":" + minute + ":" + second
                                // Month, day, hour, minute and second are joined without padding,
                                // so the result depends on how DateUtils and TimeUtils handle
                                // single digits.
                                val date = TimeUtils.parse(dateStr, "yyyy-MM-dd HH:mm:ss")

                                logger.log("运动数据接收  $it")
                                // device sport type -> app sport type
                                sportType = when (sportType) {
                                    // Codes not listed pass through unchanged. Codes 1 to 5 and 10
                                    // map to themselves.
                                    1 -> 1
                                    2 -> 2
                                    3 -> 3
                                    4 -> 4
                                    5 -> 5
                                    50 -> 14
                                    51 -> 9
                                    8 -> 12
                                    9 -> 8
                                    10 -> 10
                                    11 -> 6
                                    14 -> 15
                                    15 -> 16
                                    16 -> 13
                                    17 -> 11
                                    18 -> 7
                                    else -> sportType
                                }
                                // Distance and calories arrive scaled by 1000. For example, 5230
                                // becomes 5.23.
                                val distance = sportDistance / 1000F
                                val calories = sportCalorie / 1000F
                                HealthDataStore.saveSportByDate(date, sportType, sportTime, sportStep, distance,
                                        calories, maxHeart, minHeart, avgHeart, maxFrequency, minFrequency, avgFrequency,
                                        maxPace, minPace, avgPace, null, null, null, gpses, 2)

                            }
                        }
                        19 -> {

                            logger.log("固件信息返回")
                            // An empty string means no firmware info, so the stored DeviceInfo is
                            // left as it was.
                            if (value is String && value == "") {
                                return
                            }
                            val versionArray = value as Array<out Any>
                            val version = versionArray[0] as String
                            val braceletType = versionArray[1] as Int
                            val platformCode = versionArray[2] as Int
                            val deviceInfo = UserDeviceManager.instance.getDeviceInfo()
                            deviceInfo.platformCode = platformCode.toString()
                            deviceInfo.braceletType = braceletType.toString()
                            deviceInfo.version = version
                            // The version fields are persisted before FIRMWARE_CHECK_VERSION_AUTO
                            // is sent.
                            deviceInfo.createOrUpdate()

                            logger.log("固件信息返回  version $version " +
                                    " braceletType $braceletType " + " platformCode $platformCode")
                            val isShowBloodOxygen = FbrcUtils.isDeviceNotInList(platformCode.toString())
                            logger.log("固件信息返回  showHeartRate $isShowBloodOxygen ")

                            // The result of the platform-code check is stored under
                            // device_support_hr.
                            PreferenceStore.instance.writeValue("device_support_hr", isShowBloodOxygen)

                            EventBus.getDefault().send(MessageEvent("FIRMWARE_CHECK_VERSION_AUTO"))
                        }
                    }
                }
            }
        }
    }
}
