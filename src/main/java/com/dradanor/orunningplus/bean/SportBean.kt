package com.dradanor.orunningplus.bean

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/** One sport record; its GPS track is the GpsBean rows whose gpsIndex is this id. */
open class SportBean : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    var macAddress: String? = null
    var date: Date? = null
    var time: Long = 0
    var model: Int = 0
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var week: Int = 0
    var sportTime: Long = 0
    var step: Int = 0
    var distance: Float = 0f
    var calories: Float = 0f
    var maxHeart: Int = 0
    var minHeart: Int = 0
    var avgHeart: Int = 0
    var maxFrequency: Int? = null
    var minFrequency: Int? = null
    var avgFrequency: Int? = null
    var maxPace: Int? = null
    var minPace: Int? = null
    var avgPace: Int? = null
    var heartArray: String? = null
    var paceArray: String? = null
    var frequencyArray: String? = null
    var deviceType: Int = 0

    /** The next free id: one more than the largest stored. */
    fun IncrementaID(): Int {
        val realm = Realm.getDefaultInstance()
        try {
            return (realm.where(SportBean::class.java).max("id")?.toInt() ?: 0) + 1
        } finally {
            realm.close()
        }
    }
}
