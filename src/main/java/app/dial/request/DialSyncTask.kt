/*
 * Requests the dial list for the connected device from a server. When a code is present, it maps
 * the device type to a proto id, MD5-signs the proto id, code, a literal "1" and the presenter's
 * lastSyncTime, and calls checkClockDial at the URL held in Firebase Remote Config. The call runs
 * on the IO scheduler, and results come back on the Android main thread to the list consumer, the
 * error consumer and the done action, all of which share the presenter.
 */
package app.dial.request

import app.clockface.listener.DialApi
import app.device.sync.UserDeviceManager
import app.util.JavaUtil
import app.util.AppLogger
import app.util.DeviceUtils
import app.util.NetworkClient
import com.dradanor.orunningplus.OSportApplciation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class DialSyncTask(val presenter: DialPresenter, val code: String?) : Action {
    override fun run() {
        AppLogger.logw("授时请求成功  ")
        // With a null or empty code, no request is sent and the view only shows loading.
        if (code.isNullOrEmpty()) {
            AppLogger.loge(" code 爲空 $code  currManager 還沒有加載")
            presenter.view?.showLoading()
        } else {
            val deviceType = UserDeviceManager.getInstance().deviceInfo.deviceType
            // Device types with no mapping fall back to "0", which is the same id as DEVICE_FUNDO
            // and DEVICE_OPLAYER.
            val iprotoId: String = when (deviceType) {
                "DEVICE_FITCLOUD" -> "1"
                "DEVICE_CRP" -> "2"
                "DEVICE_FUNDO" -> "0"
                "DEVICE_OPLAYER" -> "0"
                else -> {
                    AppLogger.loge("未知设备类型")
                    "0"
                }
            }

            // Signed parameters: protoId + code + "1" + access time limit
            val stringBuilder = StringBuilder()
            // The append order fixes the signed string: DEVICE_FITCLOUD with code "ab" and
            // lastSyncTime 1700 hashes "1ab11700".
            stringBuilder.append(iprotoId.trim())
            stringBuilder.append(code.trim())
            stringBuilder.append("1")
            stringBuilder.append(presenter.lastSyncTime)
            val md5 = JavaUtil.md5Decode32(stringBuilder.toString())
            AppLogger.logw("表盘请求参数  protoID  " + iprotoId + " code  " + code + "  AccessTimeLimit " + presenter.lastSyncTime + "  md5  " + md5)
            // If lastSyncTime is 0, only a log line is written and no request goes out.
            if (presenter.lastSyncTime != 0L && md5.isNotEmpty()) {
                val url = OSportApplciation.getFirebaseRemoteConfig().getString("otav2_url")
                AppLogger.logw("checkClockDial $url")
                // Each run builds a new Retrofit instance from the remote-config URL.
                val RetrofitOp = NetworkClient.INSTANCE.createRetrofit(url)
                val dialApi = RetrofitOp.create(DialApi::class.java)
                // The arguments repeat the hashed inputs next to the MD5 itself, then add the
                // app's package name and version code as strings.
                dialApi.checkClockDial(
                        "1", iprotoId, code, presenter.lastSyncTime.toString() + "", md5,
                        DeviceUtils.getPackageName(OSportApplciation.getContext()),
                        DeviceUtils.getVersionCode(OSportApplciation.getContext()).toString() + ""
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(DialListConsumer<com.dradanor.orunningplus.bean.DialBean>(presenter), DialListErrorConsumer<Throwable>(presenter), DialRequestDoneAction.INSTANCE)
            } else {
                AppLogger.logw("表盘 服務器參數拼接错误  $stringBuilder")
            }
        }
    }

}
