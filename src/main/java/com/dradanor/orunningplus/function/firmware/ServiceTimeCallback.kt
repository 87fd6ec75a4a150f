/*
 * Success consumer for getServerTime: it stores the returned time in the LongRef that
 * reportUpdateState signs and sends. A zero time is replaced by the local clock in seconds (millis
 * / 1000).
 */
package com.dradanor.orunningplus.function.firmware

import com.dradanor.orunningplus.bean.FirmAuthorization
import app.util.AppLogger as LogUtils
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

class ServiceTimeCallback(private val timeRef: Ref.LongRef) : Consumer<Any> {
    override fun accept(t: Any) {
        val it = t as FirmAuthorization
        LogUtils.iNetWork(" getServiceTime 返回 $it ")
        if (it.time == 0L) {
            LogUtils.eNetWork(" 服务器返回时间为0  $it ")
            timeRef.element = (System.currentTimeMillis() / 1000)
        } else {
            timeRef.element = (it.time)
        }
    }
}
