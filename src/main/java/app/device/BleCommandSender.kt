/*
 * Declares the operations a watch connection offers (scanning, binding, connecting, pushing user
 * data, reminders, notifications, weather and switches) and supplies defaults for a few of them
 * through the nested DeviceHelper. Each default passes this sender into DeviceHelper, so
 * setReminds, isCameraOpen, isAvailable and takePhoto work for any implementor that does not
 * override them. Availability is tied to the camera screen: isAvailable asks isCameraOpen, and
 * takePhoto branches on isAvailable, so overriding either one changes how photos are taken.
 */
package app.device

import android.app.ActivityManager
import android.content.Intent
import app.ble.uuid.ConfigHolder
import app.event.MessageEvent
import app.util.AppLogger
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo
import com.dradanor.orunningplus.bean.LocalWeatherBean
import com.dradanor.orunningplus.bean.NotificationDate
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.function.camera.CameraActivity
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.save
import com.vicpin.krealmextensions.query
import unnamed.RemindFilter
import java.util.Date

interface BleCommandSender : Availability {

    object DeviceHelper {

        /**
         * For each reminder, a stored match found through RemindFilter(1, r) is deleted before r
         * itself is saved, so the stored copy is replaced rather than duplicated; r is saved even
         * when nothing matched, and an empty list does nothing.
         */
        fun deleteReminds(sender: BleCommandSender, rs: List<RemindBean>) {
            for (r in rs) {
                val rqs = RemindBean().query(RemindFilter(1, r))
                if (rqs.isNotEmpty()) {
                    try {
                        rqs.first().deleteFromRealm()

                    } catch (e: IllegalArgumentException) {
                        AppLogger.error("鬧鐘刪除失敗 狀態改變 ", e)
                        // deleting the found object failed, remove it through a query instead
                        RemindBean().delete(RemindFilter(0, r))
                    }
                }
                r.save()
            }
        }

        fun isCameraOpen(sender: BleCommandSender): Boolean {
            val ams = OSportApplciation.getContext().getSystemService(android.app.Activity.ACTIVITY_SERVICE) as ActivityManager
            // Only the front task is asked for, so the result depends on that single task's top
            // activity.
            val runningTaskInfo = ams.getRunningTasks(1)
            // An empty list or a null topActivity returns false.
            val componentInfo = runningTaskInfo.firstOrNull()?.topActivity ?: return false
            val className = componentInfo.className
            // Compares exact class names, so a subclass of CameraActivity on top would not count.
            return className == CameraActivity::class.java.name
        }

        //拍照优先蓝牙方式
        fun takePhoto(sender: BleCommandSender) {
            // With the default isAvailable this branch runs when the camera screen is already on
            // top, and the request goes out as a TAKE_PHOTO event tagged ConfigHolder.COMPANION
            // for whichever subscriber handles it.
            if (sender.isAvailable())
                org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent(ConfigHolder.COMPANION, "TAKE_PHOTO"))
            else {
                AppLogger.info("启动相机")
                val intent = Intent(OSportApplciation.getContext(), CameraActivity::class.java)
                intent.putExtra("isPhoneOPen", false)
                // The application context is not an activity, so Android needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                OSportApplciation.getContext().startActivity(intent)
            }
        }

    }


    fun startScan()

    fun isConnected(): Boolean

    fun bindDevice(info: BluetoothDeviceInfo)

    fun disconnect()

    fun connect2()

    fun setUserInfo(user: UserInfo)

    fun setAddress(address: String)

    fun setName(name: String)

    fun setDate(date2: Date)

    /**
     * By default this replaces each given reminder's stored copy, as traced in
     * DeviceHelper.deleteReminds.
     */
    fun setReminds(rs: List<RemindBean>) = DeviceHelper.deleteReminds(this, rs)

    fun addRemind(r: RemindBean)

    fun enableRemind(r: RemindBean)

    fun disableRemind(r: RemindBean)

    fun editRemind(r: RemindBean)

    fun updateRemind(r: RemindBean)

    fun deleteRemind(r: RemindBean)

    fun setNotification(n1: NotificationDate)

    fun clearAll()

    fun findDevice()

    fun setWeather(city: String, temp: Double, maxTemp: Double, minTemp: Double, type: Int, forecasts: List<LocalWeatherBean>)

    fun refreshWeather()

    fun setSwitches(sync: Boolean, alert: Boolean)

    fun setSyncEnabled(sync: Boolean)

    fun setAlertEnabled(alert: Boolean)

    fun syncData()

    fun setFindPhoneEnabled(enabled: Boolean)


    fun onDestroy()

    fun showLoading()

    fun showDeviceInfo()

    /** Whether the app's camera screen is on top. */
    fun isCameraOpen(): Boolean = DeviceHelper.isCameraOpen(this)

    /** Availability: the camera screen is on top (the Java implementors call this default). */
    override fun isAvailable(): Boolean = isCameraOpen()

    /** Takes a photo through the watch when it is available, else opens the phone camera. */
    fun takePhoto() = DeviceHelper.takePhoto(this)

    /** The name the camera screen calls: camera mode on the watch (setSyncEnabled slot). */
    fun setCameraMode(enable: Boolean) = setSyncEnabled(enable)
}
