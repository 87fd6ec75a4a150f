package com.dradanor.orunningplus.bean

import io.realm.Realm
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The weather of one city and day: today's (isfuture false) or a forecast (isfuture true);
 * date is "yyyy-M-d" text.
 */
open class LocalWeatherBean : RealmObject() {
    @PrimaryKey
    var id: Int = 0
    var currTemp: Double = 0.0
    var maxTemp: Double = 0.0
    var minTemp: Double = 0.0
    var weatherCode: Int = 0
    var cityName: String? = null
    var cityId: Int = 0
    var countryName: String? = null
    var weatherName: String? = null
    var weatherDescribe: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var date: String? = null
    var isfuture: Boolean = false

    /** The next free id: one more than the largest stored. */
    fun IncrementaID(): Int {
        val realm = Realm.getDefaultInstance()
        try {
            return (realm.where(LocalWeatherBean::class.java).max("id")?.toInt() ?: 0) + 1
        } finally {
            realm.close()
        }
    }
}
