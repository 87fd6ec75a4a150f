package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/** One track point of a sport record; gpsIndex is the SportBean id. */
open class GpsBean(
    var gpsIndex: Int = 0,
    var date: Date? = null,
    var lon: Double? = null,
    var lat: Double? = null,
    var height: Int? = null,
    var distance: Int? = null,
    var pace: Int? = null
) : RealmObject()
