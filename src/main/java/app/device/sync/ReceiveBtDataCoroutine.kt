/*
 * Persists a batch of device settings read over Bluetooth, passed as one positional array. It
 * saves the sedentary, do-not-disturb, heart-rate and water reminder settings and sets
 * IS_DEVICE_REMIND. It then replaces the stored alarm list for the current device and posts
 * UPDATE_TYPE_ALARM and UPDATE_TYPE_REMIND so listeners reload.
 */
package app.device.sync

import app.event.MessageEvent
import app.util.AppLogger
import app.util.PreferenceStore
import com.dradanor.orunningplus.bean.RemindBean
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.save
import app.ble.alarm.Alarm

class ReceiveBtDataCoroutine(private val anys: Any?) {
    fun run() {
        // The array needs at least 13 entries, with the types cast below at each index. A shorter
        // array or a wrong type throws here or at that index, before anything is saved.
        val anys = this.anys as Array<Any>
        val list: List<Alarm> = anys[0] as List<Alarm>
        val sedentaryRemindBean = anys[1] as java.util.HashMap<String, Any>
        val disturbRemindBean = anys[2] as java.util.HashMap<String, Any>
        val heartRateRemindBean = anys[3] as Int
        val disturbSettings = anys[4] as java.util.HashMap<String, Any>
        val heartRateSettings = anys[5] as java.util.HashMap<String, Any>
        val anyWater1 = anys[6] as java.util.HashMap<String, Any>
        val waterSettings = anys[7] as java.util.HashMap<String, Any>
        AppLogger.info("saveDrinkRemidns -- $waterSettings")
        var safeToMin = 0
        var safeToWeek: Any? = null
        var safeToYear: Any? = null
        if (anys[10] != null) {
            // When index 10 is present, its map must hold an Int under "mins", or the cast fails.
            safeToMin = (anys[10] as kotlin.collections.HashMap<String, Any>)["mins"] as Int
        }
        if (anys[11] != null) {
            safeToWeek = anys[11] as java.util.HashMap<String, Any>
        }
        if (anys[12] != null) {
            safeToYear = anys[12] as java.util.HashMap<String, Any>
        }
        AppLogger.info("久坐设置返回   $sedentaryRemindBean")
        AppLogger.info("勿扰设置返回   $disturbSettings")
        AppLogger.info("心率设置返回   $heartRateSettings")
        AppLogger.info("喝水设置返回   $waterSettings")
        HealthDataStore.saveSedentaryRemind(sedentaryRemindBean)
        HealthDataStore.saveDisturbRemind(disturbSettings)
        HealthDataStore.saveHeartRateRemind(heartRateSettings)
        HealthDataStore.saveWaterRemind(waterSettings)

        PreferenceStore.writeValue("IS_DEVICE_REMIND", true)
        AppLogger.info("闹钟长度   ${list.size}")
        // Deleting, re-inserting and posting the alarm event happen under HealthDataStore's lock.
        // Other code that locks the same object never sees a half-rebuilt list.
        synchronized(HealthDataStore) {
            val mac = UserDeviceManager.instance.getDeviceInfo().bleAddress
            // Removes the RemindBean rows selected by RemindFilter before the received alarms are
            // saved, so an alarm left on a previous list is not kept.
            RemindBean().delete(RemindFilter)
            for (it in list) {
                var repeat = it.repeat
                AppLogger.info("it.repeat raw $repeat")
                val enable = it.isEnabled
                val hour = it.hour
                val min = it.minute
                val type = it.type.toInt()
                // A slot whose hour or minute byte is 0xff is skipped entirely.
                if (hour != 0xff.toByte() && min != 0xff.toByte()) {
                    // An entry that is 00:00, disabled and of type 0 is also dropped, so blank
                    // slots leave no row.
                    if (hour.toInt() == 0 && min.toInt() == 0 && !enable && type == 0) {

                    } else {
                        // Each kept alarm is tagged with the current device's bleAddress read
                        // above.
                        RemindBean(
                            mac, false, type, enable,
                            hour.toInt(), min.toInt(), null, null, repeat, null, null
                        ).save()
                        AppLogger.info("保存闹钟列表  $it")
                    }
                }
            }
            AppLogger.info("writeAlarms   升级闹钟")
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_ALARM"))
        }
        // Posted after the lock is released and after the alarm event.
        org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_REMIND"))

    }
}
