package app.device.sync

import com.dradanor.orunningplus.bean.RemindBean
import io.realm.RealmQuery

/**
 * The alarms of the bound watch that WatchSettings sends to a CRP watch.
 */
object RemindQueryCallback : (RealmQuery<RemindBean>) -> Unit by RemindFilter
