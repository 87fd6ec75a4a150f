package app.util

import android.util.Log

/**
 * The app's log: every line goes to logcat under one tag, or under the caller's tag where it gives one.
 */
object AppLogger {
    private const val TAG = "OSport"

    /** Callers reach the log as AppLogger.instance as well as AppLogger. */
    @JvmField val instance: AppLogger = this

    /** Whether the verbose dumps (raw packets) are worth building; the plain lines always go out. */
    @JvmField var enabled = true

    @JvmStatic fun log(message: Any?) { Log.i(TAG, message.toString()) }
    @JvmStatic fun log(tag: String?, message: Any?) { Log.i(tag ?: TAG, message.toString()) }
    /** priority is one of android.util.Log's levels, e.g. Log.DEBUG (3) or Log.WARN (5). */
    @JvmStatic fun log(priority: Int, tag: String?, message: Any?) { Log.println(priority, tag ?: TAG, message.toString()) }
    @JvmStatic fun logTag(tag: String?, message: Any?) = log(tag, message)
    @JvmStatic fun info(message: Any?) { Log.i(TAG, message.toString()) }
    @JvmStatic fun debug(message: Any?) { Log.d(TAG, message.toString()) }
    @JvmStatic fun debug(tag: String?, message: Any?) { Log.d(tag ?: TAG, message.toString()) }
    @JvmStatic fun debugWithTag(tag: String?, message: Any?) = debug(tag, message)
    @JvmStatic fun d(message: Any?) = debug(message)
    @JvmStatic fun trace(message: Any?) { Log.v(TAG, message.toString()) }
    @JvmStatic fun warn(message: Any?) { Log.w(TAG, message.toString()) }
    @JvmStatic fun logw(message: Any?) = warn(message)
    @JvmStatic fun error(message: Any?) { Log.e(TAG, message.toString()) }
    /** The second argument is a throwable, whose stack goes to the log too, or more text. */
    @JvmStatic fun error(message: Any?, cause: Any?) {
        if (cause is Throwable) Log.e(TAG, message.toString(), cause) else Log.e(TAG, "$message $cause")
    }
    @JvmStatic fun iNetWork(message: Any?) = log("NetWork", message)
    @JvmStatic fun eNetWork(message: Any?) { Log.e("NetWork", message.toString()) }
    @JvmStatic fun e(message: Any?) = error(message)
    @JvmStatic fun loge(message: Any?) = error(message)
    @JvmStatic fun logError(message: Any?) = error(message)
    @JvmStatic fun logError(message: Any?, cause: Any?) = error(message, cause)
    @JvmStatic fun logException(message: Any?, cause: Any?) = error(message, cause)
}
