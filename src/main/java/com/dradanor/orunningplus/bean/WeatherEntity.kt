package com.dradanor.orunningplus.bean

/** The current-weather response of WeatherApi (JSON field names), shaped like a CityEntity item. */
class WeatherEntity {
    var id: Int = 0
    var name: String? = null
    var main: CityEntity.Main? = null
    var weather: List<CityEntity.Weather>? = null
    var sys: CityEntity.Sys? = null
}
