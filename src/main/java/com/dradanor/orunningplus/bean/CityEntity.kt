package com.dradanor.orunningplus.bean

/** The weather service's city forecast response (JSON field names). */
class CityEntity {
    var list: List<Item>? = null

    class Item {
        var id: Int = 0
        var name: String? = null
        var dt: Long = 0
        var main: Main? = null
        var weather: List<Weather>? = null
        var sys: Sys? = null
        var coord: Coord? = null
    }

    class Main {
        var temp: Double = 0.0
        var temp_max: Double = 0.0
        var temp_min: Double = 0.0
    }

    class Weather {
        var id: Int = 0
        var main: String? = null
        var description: String? = null
    }

    class Sys {
        var country: String? = null
    }

    class Coord {
        var lat: Double = 0.0
        var lon: Double = 0.0
    }
}
