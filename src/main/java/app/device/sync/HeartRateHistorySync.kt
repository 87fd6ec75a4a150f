/*
 * Takes batches of past heart-rate records from an RxJava stream and stores each nonzero reading
 * with its timestamp, while the other callbacks only log. Each emitted array's first element must
 * be a list of maps keyed by date parts and heart.
 */
package app.device.sync

import app.util.DateUtils
import app.util.AppLogger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.HashMap

class HeartRateHistorySync : Observer<Array<out Any>> {

    override fun onSubscribe(d: Disposable) {
        AppLogger.info("历史心率同步开始")
    }

    override fun onNext(array: Array<out Any>) {
        AppLogger.info("历史心率数据解析 $array")
        (array[0] as List<HashMap<String, Any>>).forEach { result ->
            val year = result["year"] as Int
            val month = result["month"] as Int
            val day = result["day"] as Int
            val hour = result["hour"] as Int
            val minute = result["minute"] as Int
            val second = result["second"] as Int
            val hr = result["heart"] as Int
            val dataStr = "$year-$month-$day $hour:$minute:$second"
            // The parts are joined without zero padding, so single-digit months or minutes are
            // padded before parsing against the fixed-width pattern.
            val normalizedDate = DateUtils.padDate(dataStr)
            // 心率为0的记录不保存
            if (hr != 0) {
                // The non-null assertion throws if parseDate gives null, which ends the loop for
                // the rest of this batch.
                val date = DateUtils.parseDate(normalizedDate, "yyyy-MM-dd HH:mm:ss")!!
                HealthDataStore.saveHistoryHeartRate(hr, date)
            }
        }
    }

    override fun onError(e: Throwable) {
        AppLogger.error("历史心率同步错误  $e")
    }

    override fun onComplete() {
        AppLogger.info("历史心率数据同步完成")
    }

}
