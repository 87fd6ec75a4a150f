package app.device.sync

import app.util.AppLogger
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.UserInfo
import com.vicpin.krealmextensions.c
import com.vicpin.krealmextensions.l
import com.vicpin.krealmextensions.p

/**
 * Use instance; the synchronized lazy gives one shared object across threads.
 */
class UserDeviceManager {

    private var userInfo: UserInfo? = null
    private var deviceInfo: DeviceInfo? = null

    fun saveUserInfo(userinfo: UserInfo) {
        AppLogger.info("保存用户信息   $userinfo")
        UserInfo().c()

        this.userInfo = userinfo
        userinfo.p()
        BleManager.getInstance().commandSender?.setUserInfo(userinfo)
    }

    fun saveUserInfoOptionally(userinfo: UserInfo, isDeviceConnected: Boolean) {
        UserInfo().c()
        this.userInfo = userinfo
        userinfo.p()
        // Nothing is sent when disconnected or when commandSender is null.
        if (isDeviceConnected) {
            BleManager.getInstance().commandSender?.setUserInfo(userinfo)
        }
    }

    fun getDeviceInfo(): DeviceInfo {
        // Reloaded on every call, unlike getUserInfo, which caches after its first load. A fresh
        // DeviceInfo is used when the lookup yields null.
        deviceInfo = DeviceInfo().l() ?: DeviceInfo()
        return deviceInfo!!
    }

    fun getUserInfo(): UserInfo {
        if (null == this.userInfo) {
            userInfo = UserInfo().l() ?: UserInfo()
        }
        return userInfo!!
    }


    fun saveDeviceInfo(device: DeviceInfo) {
        DeviceInfo().c()

        this.deviceInfo = device
        device.p()
    }

    companion object {
        private val lazy: Lazy<UserDeviceManager> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { UserDeviceManager() }
        val instance: UserDeviceManager
            get() = lazy.value
    }


}
