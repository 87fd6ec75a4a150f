/*
 * Maps the forecast JSON onto nested classes: a city with its id, name, coordinates as text and
 * member, and a forecast whose forecastDay list holds dated entries with the weather and
 * temperatures, all as strings.
 */
package com.dradanor.orunningplus.bean

/** The forecast service's response for one city (JSON field names). */
class WeatherForecastEntiy {
    var city: City? = null

    class City {
        var cityId: Int = 0
        var cityName: String? = null
        var cityLatitude: String? = null
        var cityLongitude: String? = null
        var member: Member? = null
        var forecast: Forecast? = null
    }

    class Member {
        var memName: String? = null
    }

    class Forecast {
        var forecastDay: List<ForecastDay>? = null
    }

    class ForecastDay {
        var forecastDate: String? = null
        var weather: String? = null
        var maxTemp: String? = null
        var minTemp: String? = null
    }
}
