package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/**
 * Sleep of one device: the day summary (subsection false: deep, light, sober minutes) or one
 * segment (subsection true: start hour and minute, sleepMode, subTime minutes).
 */
open class SleepBean(
    var macAddress: String? = null,
    var date: Date? = null,
    var subsection: Boolean = false,
    var year: Int = 0,
    var month: Int = 0,
    var week: Int = 0,
    var day: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
    var sleepMode: Int = 0,
    var deep: Int = 0,
    var light: Int = 0,
    var sober: Int = 0,
    var subTime: Int = 0
) : RealmObject()
