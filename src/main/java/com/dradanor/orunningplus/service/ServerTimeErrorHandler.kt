/*
 * Ends a failed server-time request in the firmware check by logging it and posting
 * FIRMWARE_UPDATE_END with false.
 */
package com.dradanor.orunningplus.service

import app.event.MessageEvent
import app.util.AppLogger as Logger
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

object ServerTimeErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        Logger.info("服务器返回时间失败 $throwable")
        EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", false))
    }
}
