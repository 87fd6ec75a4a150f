package app.device.sync

import com.dradanor.orunningplus.bean.BOBean
import io.realm.RealmQuery

/**
 * Blood oxygen records of one watch (sorted newest first by the caller).
 */
class BloodOxygenLatestQuery(private val mac: String?) : (RealmQuery<BOBean>) -> Unit {
    override fun invoke(query: RealmQuery<BOBean>) {
        query.equalTo("macAddress", mac)
    }
}
