/*
 * Drives the firmware check, download and over-the-air update for the connected device and keeps
 * the screen in step with it. A check posts FIRMWARE_CHECK_VERSION on EventBus under a 20-second
 * timer, and replies come back to onGetEvent. On a new version it offers a dialog that starts an
 * Aria download; a picked local file instead starts the update at once. startFirmwareUpdate saves
 * isDFU and the package path on the device record so an interrupted update can resume when the
 * screen opens with IsUnfinished. While bt_firmware_check is disabled the screen counts as busy
 * and refuses to close; outcomes are reported to a server in a signed request.
 */
package com.dradanor.orunningplus.function.firmware

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import com.arialyy.aria.core.Aria
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.FirmVersionBean
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.view.CommonDialog
import com.vicpin.krealmextensions.save
import app.ble.uuid.AppConfig
import app.ble.uuid.BlePermissions
import app.device.sync.AppCameraHolder
import app.device.sync.UserDeviceManager
import app.event.MessageEvent
import app.text.Helpers.sendTextMessage
import app.firmware.update.listener.FirmwareTimeoutCallback
import app.firmware.update.api.DialNetApi
import app.util.DelayedTask
import app.util.DeviceUtils
import app.util.AppLogger as LogUtils
import app.util.NetworkClient
import app.util.PreferenceStore
import app.shared.common.util.UpdateStateCallback
import app.util.getPathFromUri
import app.util.JavaUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_firmware_update.*
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import java.io.File

class FirmwareUpdateActivity : BaseActivity() {
    /**
     * Set from the IsUnfinished intent extra. When true, leaving goes back to MainActivity, and
     * both CONNECTION_SUCCESS and a finished download resume the stored update.
     */
    var isUnfinished = false
    /**
     * Read once when the activity is built; CONNECTION_SUCCESS uses this copy, while most other
     * paths fetch the record again from UserDeviceManager.
     */
    private val deviceInfo = UserDeviceManager.getInstance().deviceInfo


    override fun getLayoutId(): Int = R.layout.activity_firmware_update


    override fun initData() {
    }


    private val selectFileRequestCode = 1
    /**
     * Guards the version request: it is scheduled for 20000 ms with FirmwareTimeoutCallback on
     * each check and cancelled on a version reply, no-new-version, update end, timeout event,
     * dialog cancel, low-battery abort or download failure.
     */
    val updateTimer = DelayedTask()

    /**
     * tv_tip must be tapped threshold (4) times within windowMillis (1000 ms) to reveal the local
     * file picker; timestamps holds the last four tap times, oldest first.
     */
    private val threshold = 4
    private val windowMillis = 1000L
    private var timestamps = LongArray(threshold)

    @SuppressLint("SetTextI18n")
    override fun initView() {
        tv_firmware_version.text = getString(R.string.firmware_version) + ' ' + deviceInfo.version
        tv_firmware_address.text = deviceInfo.bleAddress
    }

    override fun initListeners() {
        // Registers for onGetEvent on EventBus and with Aria, which hands this activity to the
        // download listener proxy; both are undone in onDestroy.
        registerEventBus(this)
        Aria.download(this).register()
        toolbar_title.text = getString(R.string.settings_firmware)
        iv_back_firm.setOnClickListener {
            // A disabled check button means a check, download or update is running, so leaving is
            // refused with a toast until it is re-enabled; onKeyUp applies the same rule to the
            // hardware back key.
            if (bt_firmware_check.isEnabled) {
                if (isUnfinished) {
                    openActivity(MainActivity::class.java)
                }
                finish()
            } else {
                showToast(R.string.firm_send_tip)
            }
        }
        iv_select_file.setOnClickListener {
            val innerIntent = Intent()
            innerIntent.type = "*/*" //设置类型，我这里是任意类型，任意后缀的可以这样写。
            innerIntent.action = Intent.ACTION_GET_CONTENT
            val wrapperIntent = Intent.createChooser(innerIntent, getString(R.string.select_file))
            startActivityForResult(wrapperIntent, selectFileRequestCode)
        }
        // Shifts out the oldest tap and appends now, so timestamps[0] is the tap from three
        // presses earlier. Example: taps at uptime 5000, 5200, 5400 and 5600 leave
        // timestamps[0]=5000, which is at least 5600-1000, so the picker shows. The array is then
        // zeroed, so another reveal needs four fresh taps. Before four taps, timestamps[0] is
        // still 0 and fails the test once uptime passes one second.
        tv_tip.setOnClickListener {
            // 移动数组元素，去掉旧的时间戳
            System.arraycopy(timestamps, 1, timestamps, 0, timestamps.size - 1)

            // 保存新的当前时间
            timestamps[timestamps.size - 1] = SystemClock.uptimeMillis()

            // 检查连续点击是否超过阈值和时间窗口
            if (timestamps[0] >= SystemClock.uptimeMillis() - windowMillis) {
                // 连续点击超过阈值
                timestamps = LongArray(threshold)
                iv_select_file.visibility = View.VISIBLE
            }
        }

        bt_firmware_check.setOnClickListener {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).let {
                // On API 23+ only a Wi-Fi, cellular or Ethernet transport counts as connected, and
                // a missing active network gives null capabilities and false. Older releases use
                // the deprecated NetworkInfo flag.
                val isNetConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val networkCapabilities = it.getNetworkCapabilities(it.activeNetwork)
                    networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
                } else {
                    @Suppress("DEPRECATION")
                    it.activeNetworkInfo?.isConnected == true
                }
                if (isNetConnected) {
                    // Disabling the button before posting keeps repeated taps from sending
                    // FIRMWARE_CHECK_VERSION twice while a check is pending.
                    if (bt_firmware_check.isEnabled){
                        bt_firmware_check.isEnabled = false
                        showTip(getString(R.string.firmware_checking), false, R.mipmap.settings_firmware, true)
                        updateTimer.scheduleTask(20000L, FirmwareTimeoutCallback(this@FirmwareUpdateActivity))
                        sendTextMessage("FIRMWARE_CHECK_VERSION", EventBus.getDefault())
                    }else{
                        showToast(R.string.firm_send_tip)
                    }

                } else {
                    // With no network the error is posted as an event, so the tip comes from the
                    // FIRMWARE_NETWORK_ERROR branch of onGetEvent.
                    sendTextMessage("FIRMWARE_NETWORK_ERROR", EventBus.getDefault())
                    LogUtils.eNetWork("网络未连接 检查版本")
                }
            }
        }
        isUnfinished = intent.getBooleanExtra("IsUnfinished", false)
        // 继续未完成的升级
        if (isUnfinished) {
            val deviceInfo = UserDeviceManager.getInstance().deviceInfo
            LogUtils.iNetWork("检测到未升级完成设备 $isUnfinished $deviceInfo")
            // Resume path: if the saved package is still on disk, the update restarts with the bar
            // at 50, the half used by the download. Otherwise a fresh version check runs, the same
            // as a button press.
            if (File(deviceInfo.dfuFilePath).exists() == true) {
                updateProgress(50)
                AppCameraHolder.getInstance().startUpdate(deviceInfo.dfuFilePath)
            } else {
                bt_firmware_check.isEnabled = false
                showTip(getString(R.string.firmware_checking), false, R.mipmap.settings_firmware, true)
                updateTimer.scheduleTask(20000L, FirmwareTimeoutCallback(this@FirmwareUpdateActivity))
                sendTextMessage("FIRMWARE_CHECK_VERSION", EventBus.getDefault())
            }

        }
    }

    /**
     * With sticky = true the last sticky MessageEvent is also delivered on registration; every
     * branch runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @SuppressLint("SetTextI18n")
    fun onGetEvent(event: MessageEvent) {
        when (event.messageType) {
            "CONNECTION_SUCCESS" -> {
                // Only a resumed update reacts to reconnection. With a stored path the update
                // starts again; otherwise the version is re-checked, here without restarting
                // updateTimer.
                if (isUnfinished) {
                    LogUtils.iNetWork("当前设备 $deviceInfo")
                    if (!deviceInfo.dfuFilePath.isNullOrEmpty()) {
                        startFirmwareUpdate(deviceInfo.dfuFilePath!!)
                    } else {
                        showTip(getString(R.string.firmware_checking), false, R.mipmap.settings_firmware, true)
                        sendTextMessage("FIRMWARE_CHECK_VERSION", EventBus.getDefault())
                    }
                }
            }

            "FIRMWARE_NEW_VERSION_AVAILABLE", "FIRMWARE_NEW_VERSION_AVAILABLE_DATA" -> {
                LogUtils.iNetWork("接收到升级信息")
                updateTimer.cancelTask()
                // The payload must be a FirmVersionBean. It is kept in latestVersion because
                // reportUpdateState signs its target version, and both event names take the
                // remote-download path (isLocal false).
                latestVersion = event.message as FirmVersionBean
                ll_last.visibility = View.VISIBLE
                tv_last_version.text = getString(R.string.firmware_version) + ' ' + latestVersion?.data?.version
                showDownloadPrompt(latestVersion?.data?.filePath, false)
            }

            "FIRMWARE_DOWNLOAD_FILE_START" -> {
            }

            "FIRMWARE_DOWNLOAD_FILE_SUCCESS" -> {
                // Posted by startFirmwareUpdate, so state "0" is reported when the package is
                // handed to the update; "1" and "2" follow on FIRMWARE_UPDATE_END.
                reportUpdateState("0")
            }

            "FIRMWARE_UPDATE_START" -> {
            }
            "FIRMWARE_UPDATE_PROGRESS" -> {
                // The device percentage is halved for display, e.g. 60 shows 30; integer division
                // drops the remainder, so 61 also shows 30.
                val progress = (event.message as Int) / 2
                updateProgress(progress)
            }

            "FIRMWARE_NO_NEW_VERSION" -> {
                bt_firmware_check.isEnabled = true
                updateTimer.cancelTask()
                showTip(getString(R.string.update_isnew), false, R.mipmap.settings_firmware, true)
            }

            "FIRMWARE_NETWORK_ERROR" -> {
                showTip(getString(R.string.network_error), false, R.mipmap.settings_firmware, true)
            }

            "FIRMWARE_UPDATE_END" -> {
                // The payload must be a Boolean. The timer and the holder's update are stopped
                // whatever the result. reportUpdateState runs while the showTip argument is built,
                // so the report starts before the tip appears, and only success stores
                // FIRM_CHECK_TIME.
                val result = event.message as Boolean
                LogUtils.iNetWork("固件升级结束 $result")
                bt_firmware_check.isEnabled = true
                updateTimer.cancelTask()
                AppCameraHolder.getInstance().cancelUpdate()
                showTip( if (result) {
                    reportUpdateState("1")
                    val now = System.currentTimeMillis()
                    PreferenceStore.write("FIRM_CHECK_TIME", now)
                    getString(R.string.firmware_tip_success)
                } else {
                    reportUpdateState("2")
                    getString(R.string.firmware_tip_fail)
                }, false, R.mipmap.settings_firmware, true)
                // 清楚升级状态 重置为false
                UserDeviceManager.getInstance().deviceInfo.apply {
                    // Undoes the isDFU = true written by startFirmwareUpdate or the download
                    // proxy; save() persists the record.
                    isDFU = false
                    save()
                }
                progress_firmware_data.visibility = View.GONE
                tv_firmware_progress.visibility = View.GONE
            }

            "firmware_request_timed_out" -> {
                // Same cleanup as a finished update, except nothing is reported to the server and
                // cancelUpdate is not called.
                showTip(getString(R.string.network_error), false, R.mipmap.settings_firmware, true)
                bt_firmware_check.isEnabled = true
                updateTimer.cancelTask()
                // 清楚升级状态 重置为false
                UserDeviceManager.getInstance().deviceInfo.apply {
                    isDFU = false
                    save()
                }
                progress_firmware_data.visibility = View.GONE
                tv_firmware_progress.visibility = View.GONE
            }
        }
    }

    /**
     * Only the back key is intercepted, and it is always consumed: it either closes the screen or,
     * while busy, shows a toast.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event)
        }
        return if (bt_firmware_check.isEnabled) {
            if (isUnfinished) {
                openActivity(MainActivity::class.java)
            }
            finish()
            true
        } else {
            showToast(R.string.firm_send_tip)
            true
        }
    }

    override fun onClick(v: View) {
    }

    /**
     * Set by a version event; while it is null, reportUpdateState sends nothing.
     */
    var latestVersion: FirmVersionBean? = null
    /**
     * isLocal true means a picked file that is installed at once; false means a URL that Aria
     * downloads first. A battery below 50 aborts before any dialog appears, and a null battery
     * level skips that check.
     */
    private fun showDownloadPrompt(filePath: String?, isLocal: Boolean) {
        UserDeviceManager.getInstance().deviceInfo.battery?.let {
            if (it < 50) {
                // 电量低于50, 不进行升级
                showTip(getString(R.string.ota_low_power), false, R.mipmap.settings_firmware, true)
                bt_firmware_check.isEnabled = true
                updateTimer.cancelTask()
                return
            }
        }
        val dialog =
            createCommonDialog(
                this, getString(R.string.settings_firmware),
                getString(R.string.firmware_find_new_version)
            )
        val commonDialog = dialog.setPositiveText(getString(R.string.start))
        commonDialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
            override fun onCancelClick() {
                bt_firmware_check.isEnabled = true
                updateTimer.cancelTask()
                commonDialog.dismiss()
            }

            override fun onOkClick() {
                // A null path only closes the dialog. Once a download or local update starts, the
                // button is disabled to mark the screen busy until the download proxy or an end
                // event re-enables it.
                if (filePath != null) {
                    if (isLocal) {
                        startFirmwareUpdate(filePath)
                    } else {
                        LogUtils.iNetWork("文件下载开始 $filePath  ")
                        try {
                            // Saves to AppConfig.filesDir as the current millis plus the URL's
                            // last four characters, e.g. 1234.zip for a URL ending in .zip. A URL
                            // shorter than four characters makes substring throw, which lands in
                            // the catch below.
                            Aria.download(this@FirmwareUpdateActivity)
                                .load(filePath).setFilePath(
                                    "${AppConfig.filesDir}/${System.currentTimeMillis()}${
                                        filePath.substring(
                                            filePath.length - 4
                                        )
                                    }"
                                ) //设置文件保存的完整路径
                                .create()
                        } catch (e: Exception) {
                            // Any failure creating the download is treated as a permission
                            // problem: permissions are requested, the button is re-enabled, and
                            // the return skips disabling it again.
                            e.printStackTrace()
                            LogUtils.eNetWork("文件下载失败 权限被拒绝")
                            requestPermissions(BlePermissions.permissions)
                            bt_firmware_check.isEnabled = true
                            commonDialog.dismiss()
                            return
                        }
                    }
                    bt_firmware_check.isEnabled = false
                }
                commonDialog.dismiss()
            }
        })
        commonDialog.show()
    }

    /**
     * Replaces the holder's deviceInfo with a freshly queried record, marks it as updating and
     * stores the package path before the update starts, so a later resumed launch can find it. The
     * posted FIRMWARE_DOWNLOAD_FILE_SUCCESS returns through onGetEvent and triggers the state "0"
     * report.
     */
    fun startFirmwareUpdate(path: String) {
        sendTextMessage("FIRMWARE_DOWNLOAD_FILE_SUCCESS", EventBus.getDefault())
        val holder = AppCameraHolder.getInstance()
        val device = holder.queryDeviceInfo()
        holder.deviceInfo = device
        device.isDFU = true
        device.dfuFilePath = path
        device.save()
        LogUtils.iNetWork("updateFirmware   ${holder.deviceInfo}  $path")
        holder.bleCommandSender?.setAddress(path)
    }

    // 上报升级状态：先获取服务器时间，再带签名提交
    @SuppressLint("CheckResult")
    fun reportUpdateState(updateState: String) {
        // Nothing is reported without latestVersion or without an otav2_url starting with http.
        // getServerTime runs on the io scheduler and ServiceTimeCallback overwrites accessTime
        // with the server seconds. The Action that builds and sends the report runs only when that
        // stream completes; on an error, RequestErrorLogger logs it instead.
        if (latestVersion != null) {
            val accessTime = Ref.LongRef()
            // Local epoch seconds, kept as the fallback if no server time arrives before
            // completion.
            accessTime.element = System.currentTimeMillis() / 1000
            val remoteConfig = OSportApplciation.getFirebaseRemoteConfig()
            remoteConfig.activate()
            val otaUrl = remoteConfig.getString("otav2_url")
            if (otaUrl.isNotEmpty()) {
                if (otaUrl.startsWith("https") or otaUrl.startsWith("http")) {
                    NetworkClient.INSTANCE.createRetrofit(otaUrl).create(DialNetApi::class.java)
                        .getServerTime(
                            DeviceUtils.getPackageName(this),
                            DeviceUtils.getVersionCode(this).toString()
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ServiceTimeCallback(accessTime), RequestErrorLogger, Action {
                            val info = UserDeviceManager.getInstance().deviceInfo
                            val firmwareId = info.platformCode.toString()
                            val curVersion = info.version.toString()
                            val targetVersion = latestVersion?.data?.version.toString()
                            val packName = DeviceUtils.getPackageName(this@FirmwareUpdateActivity)
                            val accessTimeLimit = accessTime.element
                            // The signature input is the fields joined with no separators, in this
                            // order: platform code, current version, target version, package name,
                            // client type "1", access time, state. For example, "12", "1.0",
                            // "1.1", "pkg", "1", 1000, "1" give "121.01.1pkg110001"; a missing
                            // target version becomes the text "null".
                            val builder = StringBuilder()
                            builder.append(firmwareId)
                            builder.append(curVersion)
                            builder.append(targetVersion)
                            builder.append(packName)
                            builder.append("1")
                            builder.append(accessTimeLimit)
                            builder.append(updateState)
                            val md5 = JavaUtil.md5Decode32(builder.toString())
                            LogUtils.iNetWork("升级状态反馈 - 参数值  firmwareId $firmwareId")
                            LogUtils.iNetWork("升级状态反馈 - 参数值  curVersion $curVersion")
                            LogUtils.iNetWork("升级状态反馈 - 参数值  targetVersion $targetVersion")
                            LogUtils.iNetWork("升级状态反馈 - 参数值  packName $packName")
                            LogUtils.iNetWork("升级状态反馈 - 参数值  clientType 1")
                            LogUtils.iNetWork("升级状态反馈 - 参数值  AccessTimeLimit $accessTimeLimit")
                            LogUtils.iNetWork("升级状态反馈 - 参数值  updateState $updateState")
                            LogUtils.iNetWork("升级状态反馈 - md5 raw   $builder")
                            LogUtils.iNetWork("升级状态反馈 - md5   $md5")
                            // otav2_url is read again after the time request, and the same http
                            // check applies before the report is enqueued with
                            // UpdateStateCallback.
                            val config = OSportApplciation.getFirebaseRemoteConfig()
                            config.activate()
                            val reportUrl = config.getString("otav2_url")
                            if (reportUrl.isNotEmpty()) {
                                if (reportUrl.startsWith("https") or reportUrl.startsWith("http")) {
                                    val call: Call<ResponseBody>? = NetworkClient.INSTANCE.createRetrofit(reportUrl)
                                        .create(DialNetApi::class.java)
                                        .reportUpdateState(
                                            firmwareId, curVersion, targetVersion, packName, "1",
                                            accessTimeLimit.toString(), updateState, md5,
                                            DeviceUtils.getVersionCode(OSportApplciation.getContext()).toString()
                                        )
                                    call?.enqueue(UpdateStateCallback())
                                }
                            }
                        })
                }
            }
        }
    }

    /**
     * Maps 0 to 100 onto the bar's fraction, e.g. 50 gives setPercent(0.5f) and the text "50 %".
     * It shows both views, which the end and timeout branches hide.
     */
    fun updateProgress(progress: Int) {
        progress_firmware_data.visibility = View.VISIBLE
        progress_firmware_data.setPercent((progress / 100f))
        tv_firmware_progress.visibility = View.VISIBLE
        tv_firmware_progress.text = "$progress %"

    }

    /**
     * Unregistering before super.onDestroy means no further events or download callbacks are
     * delivered to this activity.
     */
    override fun onDestroy() {
        unregisterEventBus(this)
        Aria.download(this).unRegister()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the iv_select_file picker are handled. The URI is resolved to a path;
        // a null path is ignored, and only .zip or .bin files reach the install dialog as a local
        // package.
        if (requestCode == selectFileRequestCode && resultCode == RESULT_OK) {
            val selectedFile = data?.data //获取文件的URI
            if (selectedFile != null) {
                val path = getPathFromUri(this, selectedFile)
                LogUtils.iNetWork("filepath  $path")
                if (path != null) {
                    if (path.endsWith(".zip") || path.endsWith(".bin")) {
                        showDownloadPrompt(path, true)
                    } else {
                        showTip(getString(R.string.select_file_file), false, R.mipmap.settings_firmware, true)
                    }
                }

            }
        }
    }
    companion object {
        const val NO_OP_INDEX = 0
    }
}
