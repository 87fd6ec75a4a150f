package app.device.sync

import app.util.AppLogger
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.UserInfo
import com.vicpin.krealmextensions.deleteAll
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.save

/**
 * Use instance; the synchronized lazy gives one shared object across threads.
 */
class UserDeviceManager {

    private var userInfo: UserInfo? = null
    private var deviceInfo: DeviceInfo? = null

    fun saveUserInfo(userinfo: UserInfo) {
        AppLogger.info("保存用户信息   $userinfo")
        UserInfo().deleteAll()

        this.userInfo = userinfo
        userinfo.save()
        AppCameraHolder.getInstance().commandSender?.setUserInfo(userinfo)
    }

    fun saveUserInfoOptionally(userinfo: UserInfo, isDeviceConnected: Boolean) {
        UserInfo().deleteAll()
        this.userInfo = userinfo
        userinfo.save()
        // Nothing is sent when disconnected or when commandSender is null.
        if (isDeviceConnected) {
            AppCameraHolder.getInstance().commandSender?.setUserInfo(userinfo)
        }
    }

    fun getDeviceInfo(): DeviceInfo {
        // Reloaded on every call, unlike getUserInfo, which caches after its first load. A fresh
        // DeviceInfo is used when the lookup yields null.
        deviceInfo = DeviceInfo().queryFirst() ?: DeviceInfo()
        return deviceInfo!!
    }

    fun getUserInfo(): UserInfo {
        if (null == this.userInfo) {
            userInfo = UserInfo().queryFirst() ?: UserInfo()
        }
        return userInfo!!
    }


    fun saveDeviceInfo(device: DeviceInfo) {
        DeviceInfo().deleteAll()

        this.deviceInfo = device
        device.save()
    }

    companion object {
        private val lazy: Lazy<UserDeviceManager> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { UserDeviceManager() }
        @JvmStatic val instance: UserDeviceManager
            get() = lazy.value

        /** Which user-info setting a change is about (GoalActivity). */
        enum class UpdateType { INIT_TYPE, USERINFO_STEPGOAL, USERINFO_DISTANCEGOAL, USERINFO_CALORIEGOAL, USERINFO_SLEEPGOAL }
    }


}
