/*
 * Logs a fixed message when the permission request stream fails, without logging the throwable.
 */
package com.dradanor.orunningplus.function.main

import app.util.AppLogger
import io.reactivex.functions.Consumer

object PermissionErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AppLogger.info("首页请求权限失败")
    }
}
