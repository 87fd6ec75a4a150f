package app.device.sync

import com.dradanor.orunningplus.bean.RemindBean
import io.realm.RealmQuery

/**
 * The alarms (remind == false) stored for the watch that is bound now.
 */
object RemindFilter : (RealmQuery<RemindBean>) -> Unit {
    override fun invoke(query: RealmQuery<RemindBean>) {
        query.equalTo("bleMac", UserDeviceManager.instance.getDeviceInfo().bleAddress)
        query.equalTo("remind", false)
    }
}
