package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/** One ECG measurement; the fields are those UserDataMigration adds (schema version 1). */
open class ECGBean(
    var macAddress: String? = null,
    var date: Date? = null,
    var dateStr: String? = null,
    var ecgDataArr: String? = null,
    var ppgDataArr: String? = null,
    var ecgHR: Int = 0,
    var ecgSBP: Int = 0,
    var ecgDBP: Int = 0,
    var healthHrvIndex: Int = 0,
    var healthFatigueIndex: Int = 0,
    var healthLoadIndex: Int = 0,
    var healthBodyIndex: Int = 0,
    var healtHeartIndex: Int = 0
) : RealmObject()
