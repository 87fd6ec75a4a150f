/*
 * Error consumer for the server-time request in reportUpdateState: it casts the value to Throwable
 * and logs it.
 */
package com.dradanor.orunningplus.function.firmware

import app.util.AppLogger as LogUtils
import io.reactivex.functions.Consumer

object RequestErrorLogger : Consumer<Any> {
    override fun accept(t: Any) {
        val throwable = t as Throwable
        LogUtils.eNetWork("请求时间失败 $throwable")
    }
}
