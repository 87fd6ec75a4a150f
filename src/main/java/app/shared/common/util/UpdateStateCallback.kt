package app.shared.common.util

import app.util.AppLogger as LogUtils
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Logs the server's answer to a firmware update-state report; nothing else depends on it. */
class UpdateStateCallback : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        LogUtils.iNetWork("升级状态反馈 - 返回 ${response.code()} ${response.body()?.string()}")
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        LogUtils.eNetWork("升级状态反馈 - 失败 $t")
    }
}
