package app.device.sync

import com.dradanor.orunningplus.bean.BPBean
import io.realm.RealmQuery

/**
 * Blood pressure records of one watch (sorted newest first by the caller).
 */
class BloodPressureLatestQuery(private val mac: String?) : (RealmQuery<BPBean>) -> Unit {
    override fun invoke(query: RealmQuery<BPBean>) {
        query.equalTo("macAddress", mac)
    }
}
