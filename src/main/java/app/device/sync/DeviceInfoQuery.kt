/*
 * Realm query filter that keeps only rows matching the current device's bleMac with remind false;
 * device info is read again on every call.
 */
package app.device.sync

import io.realm.RealmQuery

 object DeviceInfoQuery : (RealmQuery<*>) -> Unit {
    override fun invoke(query: RealmQuery<*>) {
            query.run {
                equalTo("bleMac", UserDeviceManager.instance.getDeviceInfo().bleAddress)
                equalTo("remind", false)
                }
    }
}
