/*
 * Runs a diagnostics screen with three checks: permissions and system settings, app updates
 * through the Play app update service, and firmware version. Each onResume clears
 * missingPermissions and reruns checkPermissions. It then starts the app update query, whose
 * success listener is given this activity. Finally it either posts FIRMWARE_CHECK_VERSION on
 * EventBus or, when no device is connected or the device is DEVICE_UET, marks the firmware check
 * done at once. Firmware answers return through onGetEvent. updateResult stores the combined
 * outcome once both appChecked and firmwareChecked are true.
 */
package com.dradanor.orunningplus.function.diagnostics

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.tasks.TaskExecutors
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.FirmVersionBean
import com.dradanor.orunningplus.function.diagnosticsSetting.DiagnosticsSettingActivity
import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity

import app.ble.uuid.BlePermissions
import app.device.sync.AppCameraHolder
import app.device.sync.UserDeviceManager
import app.event.MessageEvent
import app.diagnostics.check.UpdateCheckCompleteListener
import app.diagnostics.check.UpdateCheckFailureListener
import app.diagnostics.check.UpdateCheckSuccessListener
import app.util.AppLogger
import app.util.PreferenceStore

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pl.droidsonroids.gif.GifDrawable

//app诊断页面
class DiagnosticsActivity : BaseActivity() {

    private var cachedViews: HashMap<Int, View?>? = null

    /**
     * These GIFs are decoded from resources when the activity object is built. updateResult stops
     * the testing GIF.
     */
    private val testingIcon: GifDrawable =
        GifDrawable(OSportApplciation.getContext().resources, R.drawable.testing)
    private val processingIcon: GifDrawable =
        GifDrawable(OSportApplciation.getContext().resources, R.drawable.icon_processing)
    /**
     * warnIcon, okIcon, appChecked and bluetoothOk are JVM fields open to outside code. This class
     * only reads appChecked and bluetoothOk, so updateResult stores nothing until other code sets
     * appChecked to true.
     */
    @JvmField val warnIcon: Drawable =
        ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.fix_feed)!!
    @JvmField val okIcon: Drawable =
        ContextCompat.getDrawable(OSportApplciation.getContext(), R.mipmap.icon_ok)!!
    @JvmField var appChecked = false
    @JvmField var bluetoothOk = true
    private var firmwareChecked = false
    private var firmwareOk = true
    private var permissionsOk = true
    /**
     * Holds markers for each failing check. Besides real permission names it holds strings for
     * Bluetooth off, notifications off, location off and battery optimisation active.
     */
    private val missingPermissions = mutableListOf<String>()

    @SuppressLint("CheckResult")
    fun checkPermissions() {

        // The BLE list is copied so API-dependent entries can be added. -1 from
        // checkSelfPermission is PERMISSION_DENIED. Entries are appended without clearing, so
        // callers clear the list first, as onResume does.
        val permissions=BlePermissions.permissions.toCollection(ArrayList())
        if (Build.VERSION.SDK_INT >= 28) {
            permissions.add("android.permission.FOREGROUND_SERVICE")
        }
        if (Build.VERSION.SDK_INT >= 26) {
            permissions.add("android.permission.ANSWER_PHONE_CALLS")
        }
        for (str in permissions) {
            if (ContextCompat.checkSelfPermission(this, str) == -1) {
                missingPermissions.add(str)
            }
        }
        if (!isBluetoothEnabled()) {
            missingPermissions.add("android.permission.BLUETOOTH")
        }

        if (!isNotificationEnabled()) {
            missingPermissions.add("android.permission.ACCESS_NOTIFICATION_POLICY")
        }
        var locationOk = false
        try {
            // A location_mode of 0 means location is off. If the setting is missing, the exception
            // leaves locationOk false and location is reported missing.
            locationOk = Settings.Secure.getInt(contentResolver, "location_mode") != 0
        } catch (error: Settings.SettingNotFoundException) {
            error.printStackTrace()
        }

        if (!locationOk) {
            missingPermissions.add("android.permission-group.LOCATION")
        }
        if (!isIgnoringBatteryOptimizations()) {
            missingPermissions.add("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
        }


        AppLogger.log("权限检查 $missingPermissions ")
        // Only this all-clear branch calls updateResult. On failure, permissionsOk stays false
        // until another check's completion calls updateResult.
        if (missingPermissions.isEmpty()) {
            (findCachedViewById(R.id.iv_permissons) as ImageView).background = okIcon
            permissionsOk = true
            (findCachedViewById(R.id.iv_permissons) as ImageView).animation = null
            updateResult()
        } else {
            permissionsOk = false
            (findCachedViewById(R.id.iv_permissons) as ImageView).background = warnIcon
            setFlickerAnimation(findCachedViewById(R.id.iv_permissons) as ImageView)
            AppLogger.log("未同意 $missingPermissions")
            (findCachedViewById(R.id.iv_permissons) as ImageView).setOnClickListener {
                val intent = Intent(this, DiagnosticsSettingActivity::class.java)
                startActivity(intent)
            }
        }
    }

    fun updateResult() {
        // The permission flag needs no completion marker, because onResume runs checkPermissions
        // synchronously before the other two checks start. Example: bluetoothOk and permissionsOk
        // true with a firmware update pending stores false.
        if (appChecked && firmwareChecked) {
            testingIcon.stop()
            val isChecked = bluetoothOk && firmwareOk && permissionsOk

            PreferenceStore.instance.writeValue(
                "IS_DIAGNOSTICS_SUCCESS",
                isChecked
            )
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Android calls this before onResume, and onResume then clears and rebuilds
        // missingPermissions anyway.
        when (requestCode) {
            bluetoothRequestCode -> {
                AppLogger.log("蓝牙开启成功")
                checkPermissions()
            }
            batteryRequestCode -> {
                if (resultCode == Activity.RESULT_OK) {
                    AppLogger.log( "开启省电模式成功")
                    // This constant is the same string checkPermissions adds, so the battery
                    // marker is removed. The icon and permissionsOk are not updated here.
                    if (missingPermissions.contains(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)) {
                        missingPermissions.remove(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    }
                } else {
                    AppLogger.log("请用户开启忽略电池优化~")
                }
            }
        }
    }



    /**
     * Events arrive on the main thread. Unrelated message types return before updateResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        when (event.messageType) {
            "FIRMWARE_NEW_VERSION_AVAILABLE" -> {
                AppLogger.log("有新固件")
                (findCachedViewById(R.id.iv_firm) as ImageView).background = warnIcon
                setFlickerAnimation(findCachedViewById(R.id.iv_firm) as ImageView)
                firmwareChecked = true
                (findCachedViewById(R.id.iv_firm) as ImageView).setOnClickListener {
                    // Opens the firmware screen, forwards this event's version data as
                    // FIRMWARE_NEW_VERSION_AVAILABLE_DATA, then closes diagnostics. The cast
                    // throws if event.message is not a FirmVersionBean.
                    openActivityIfConnected(FirmwareUpdateActivity::class.java)
                    EventBus.getDefault()
                        .post(MessageEvent("FIRMWARE_NEW_VERSION_AVAILABLE_DATA",event.message as FirmVersionBean))
                    finish()
                }
                firmwareOk = false
            }
            "FIRMWARE_NO_NEW_VERSION" -> {
                AppLogger.log("无新固件")
                (findCachedViewById(R.id.iv_firm) as ImageView).background = okIcon
                (findCachedViewById(R.id.iv_firm) as ImageView).animation = null
                firmwareOk = true
                firmwareChecked = true
            }
            else -> return
        }
        updateResult()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_diagnostics
    }

    override fun initListeners() {
    }

    override fun initData() {
    }

    override fun initView() {
        registerEventBus(this)
        initToolbar(getString(R.string.help_diagnostics), true)

        (findCachedViewById(R.id.iv_test) as ImageView).background = testingIcon
        (findCachedViewById(R.id.iv_permissons) as ImageView).background = processingIcon
        (findCachedViewById(R.id.iv_app) as ImageView).background = processingIcon
        (findCachedViewById(R.id.iv_firm) as ImageView).background = processingIcon

        // INVISIBLE keeps the row's space. These are the same cases in which onResume skips the
        // firmware check.
        if (!AppCameraHolder.getInstance().isConnected() || isUetDevice()) {
            val rl = findCachedViewById(R.id.rl_firm) as RelativeLayout
            rl.visibility = View.INVISIBLE
        }


    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("Diagnostics  onResume")
        missingPermissions.clear()
        checkPermissions()

        AppLogger.log("check app version 。。。")
        // The query completes asynchronously, and all three listeners run on the main thread.
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask
                .addOnSuccessListener(
                        TaskExecutors.MAIN_THREAD,
                        UpdateCheckSuccessListener<Any>(this)
                )
                .addOnFailureListener(TaskExecutors.MAIN_THREAD, UpdateCheckFailureListener.INSTANCE)
                .addOnCompleteListener(
                        TaskExecutors.MAIN_THREAD,
                        UpdateCheckCompleteListener.INSTANCE
                )


        if (AppCameraHolder.getInstance().isConnected()&&!isUetDevice()) {
            AppLogger.log("check checkFirm version 。。。")
            EventBus.getDefault().post(MessageEvent("FIRMWARE_CHECK_VERSION"))
        } else {
            AppLogger.log("设备未连接")
            // With no firmware to query, the check counts as done, and firmwareOk keeps whatever
            // value it last had.
            firmwareChecked=true
            updateResult()
        }


    }

    /**
     * Returns the cached view, or looks it up and stores it. A null result is stored too, but
     * because null reads as a miss it is searched again on the next call.
     */
    fun findCachedViewById(viewId: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var resultView = cachedViews!![viewId]
        if (resultView == null) {
            resultView = findViewById<View>(viewId)
            cachedViews!![viewId] = resultView
        }
        return resultView
    }

    fun isUetDevice(): Boolean {
       return UserDeviceManager.getInstance().deviceInfo.deviceType== "DEVICE_UET"
    }

    override fun onClick(v: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerEventBus in initView, so no more events reach the destroyed activity.
        unregisterEventBus(this)
    }


}
