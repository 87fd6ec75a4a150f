/*
 * Process-wide holder for the single stored user-info and device-info records, kept through Realm
 * extension calls. Every save deletes all existing rows of that type first, so at most one
 * remains, and updates an in-memory copy. User info is read from storage once and then served from
 * the cache. Device info is queried again on every read. Saving user info also sends it to the
 * device through AppCameraHolder's commandSender.
 */
package app.device.sync

import app.util.AppLogger
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.bean.UserInfo
import com.vicpin.krealmextensions.deleteAll
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.save

class UserDeviceManager {

    private var cachedUserInfo: UserInfo? = null
    private var cachedDeviceInfo: DeviceInfo? = null

    /** Kotlin callers read these as properties; they are getUserInfo() and getDeviceInfo(). */
    val userInfo: UserInfo
        @JvmName("userInfo") get() = getUserInfo()
    val deviceInfo: DeviceInfo
        @JvmName("deviceInfo") get() = getDeviceInfo()

    fun saveUserInfo(userinfo: UserInfo) {
        AppLogger.info("保存用户信息   $userinfo")
        UserInfo().deleteAll()

        this.cachedUserInfo = userinfo
        userinfo.save()
        // If commandSender is null, nothing is sent and the data stays stored locally.
        AppCameraHolder.getInstance().commandSender?.setUserInfo(userinfo)
    }

    /**
     * Same as saveUserInfo without logging; the send to the device happens only when
     * isDeviceConnected is true.
     */
    fun saveUserInfoOptionally(userinfo: UserInfo, isDeviceConnected: Boolean) {
        UserInfo().deleteAll()
        this.cachedUserInfo = userinfo
        userinfo.save()
        if (isDeviceConnected) {
            AppCameraHolder.getInstance().commandSender?.setUserInfo(userinfo)
        }
    }

    fun getDeviceInfo(): DeviceInfo {
        // Each call replaces the cache with a fresh query. With no stored row, it returns a new,
        // unsaved DeviceInfo, a different object each time.
        cachedDeviceInfo = DeviceInfo().queryFirst() ?: DeviceInfo()
        return cachedDeviceInfo!!
    }

    fun getUserInfo(): UserInfo {
        if (null == this.cachedUserInfo) {
            // Once filled, the cache hides later storage changes made outside saveUserInfo and
            // saveUserInfoOptionally.
            cachedUserInfo = UserInfo().queryFirst() ?: UserInfo()
        }
        return cachedUserInfo!!
    }


    fun saveDeviceInfo(device: DeviceInfo) {
        DeviceInfo().deleteAll()

        this.cachedDeviceInfo = device
        device.save()
    }

    /** Stores the user info after one goal changed (type says which) and sends it to the watch. */
    fun update(type: Companion.UpdateType, userinfo: UserInfo) {
        AppLogger.info("更新用户信息 $type")
        // type is only logged. The whole object is stored and sent exactly as in saveUserInfo.
        saveUserInfo(userinfo)
    }

    companion object {
        /**
         * instance reads instanceDelegate.value when the companion initializes, so the lazy is
         * forced at once. instance, getInstance() and the delegate all yield the same object.
         */
        @JvmField
        val instanceDelegate: Lazy<UserDeviceManager> =
            lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { UserDeviceManager() }
        @JvmField
        val instance: UserDeviceManager = instanceDelegate.value

        @JvmStatic
        fun getInstance(): UserDeviceManager = instance

        /** Which user-info setting a change is about (GoalActivity). */
        enum class UpdateType { INIT_TYPE, USERINFO_STEPGOAL, USERINFO_DISTANCEGOAL, USERINFO_CALORIEGOAL, USERINFO_SLEEPGOAL }
    }


}
