package unnamed

import com.dradanor.orunningplus.bean.RemindBean
import io.realm.RealmQuery

/**
 * Finds a stored remind again: the same watch, kind, type, time and days. Mode 1 is the look-up before the
 * delete, mode 0 the query the fallback delete runs; both match the same row.
 */
class RemindFilter(val mode: Int, private val remind: RemindBean) : (RealmQuery<RemindBean>) -> Unit {
    override fun invoke(query: RealmQuery<RemindBean>) {
        query.equalTo("bleMac", remind.bleMac).equalTo("remind", remind.isRemind).equalTo("type", remind.type)
            .equalTo("startHour", remind.startHour).equalTo("startMinute", remind.startMinute).equalTo("repeat", remind.repeat)
    }
}
