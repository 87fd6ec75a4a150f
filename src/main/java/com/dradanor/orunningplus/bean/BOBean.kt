package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/** One blood-oxygen (SpO2) reading of one device. */
open class BOBean(
    var macAddress: String? = null,
    var bloodOxygen: Int = 0,
    var isHistory: Boolean = false,
    var date: Date? = null,
    var year: Int = 0,
    var month: Int = 0,
    var week: Int = 0,
    var day: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
    var second: Int = 0
) : RealmObject()
