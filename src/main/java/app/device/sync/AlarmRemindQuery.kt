package app.device.sync

import com.dradanor.orunningplus.bean.RemindBean
import io.realm.RealmQuery

/**
 * The alarms of the bound watch, in the order they were stored (UETManager sends the first three).
 */
object AlarmRemindQuery : (RealmQuery<RemindBean>) -> Unit by RemindFilter
