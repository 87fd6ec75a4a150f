package app.device.sync

import com.dradanor.orunningplus.bean.TempBean
import io.realm.RealmQuery

/**
 * Temperature records of one watch taken at the same second; the caller compares temp itself.
 */
class TemperatureQuery(
    private val mac: String?, private val year: Int, private val month: Int, private val day: Int,
    private val hour: Int, private val minute: Int, private val second: Int, private val temp: Float
) : (RealmQuery<TempBean>) -> Unit {
    override fun invoke(query: RealmQuery<TempBean>) {
        query.equalTo("macAddress", mac).equalTo("year", year).equalTo("month", month).equalTo("day", day)
            .equalTo("hour", hour).equalTo("minute", minute).equalTo("second", second)
    }
}
