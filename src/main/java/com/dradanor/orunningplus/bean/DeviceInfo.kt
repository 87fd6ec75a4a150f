package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/** The bound watch (one row). */
open class DeviceInfo : RealmObject() {
    /** The app stores it with createOrUpdate, so it has a key: one row per watch. */
    @PrimaryKey
    var bleAddress: String = ""
    var bleName: String = ""
    var deviceType: String = ""
    var braceletType: String? = null
    var platformCode: String? = null
    var version: String? = null
    var battery: Int = 0
    var isBind: Boolean = false
    var isDFU: Boolean = false
    var isHandDisConnect: Boolean = false
    var dfuBleAddress: String? = null
    var dfuFilePath: String? = null
    var syncDate: Date? = null
}
