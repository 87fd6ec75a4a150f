package app.util

import app.ble.uuid.WeatherCodes
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.LocalWeatherBean
import com.dradanor.orunningplus.bean.WeatherEntity
import com.vicpin.krealmextensions.save
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.Date

/**
 * Saves the current weather fetched for (latitude, longitude) as today's LocalWeatherBean, sends it
 * to the device, and refreshes the forecast when the position moved or the forecast is stale.
 */
class WeatherResponseHandler(
    private val latitude: Double,
    private val longitude: Double,
    private val isGreaterThan20Km: Boolean,
    private val currentBean: LocalWeatherBean?
) : Observer<WeatherEntity> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(entity: WeatherEntity) {
        val bean = LocalWeatherBean()
        bean.id = bean.IncrementaID()
        entity.main?.let {
            bean.currTemp = it.temp
            bean.maxTemp = it.temp_max
            bean.minTemp = it.temp_min
        }
        bean.cityName = entity.name ?: currentBean?.cityName
        bean.countryName = entity.sys?.country
        bean.latitude = latitude
        bean.longitude = longitude
        bean.date = DateUtils.formatDate(Date(), "yyyy-M-d")
        bean.isfuture = false
        entity.weather?.firstOrNull()?.let {
            bean.weatherCode = when (it.id) {
                in WeatherCodes.CLEAR_CODES -> 0
                in WeatherCodes.CLOUD_CODES -> 1
                in WeatherCodes.RAIN_CODES -> 2
                in WeatherCodes.SNOW_CODES -> 3
                else -> 0
            }
            bean.weatherName = it.main
            bean.weatherDescribe = it.description
        }
        bean.save()
        PreferenceStore.writeValue("WEATHER_SYNC_TIME", DateUtils.getCurrentTimestamp())
        AppLogger.debug("保存本地天气 $bean")
        WeatherSync.sendWeather(bean)

        // The forecast belongs to a city: a new position, or a forecast older than the configured
        // hours, asks for the city id and its forecast again.
        val hours = OSportApplciation.getFirebaseRemoteConfig().getString("weather_shielding_time_history").toFloatOrNull() ?: 0f
        val lastFuture = PreferenceStore.getLong("FUTURE_WEATHER_SYNC_TIME", 0)
        if (isGreaterThan20Km || DateUtils.getCurrentTimestamp() - lastFuture > hours * 60 * 60) {
            WeatherSync.queryCityId(latitude, longitude, bean)
        }
    }

    override fun onError(e: Throwable) {
        AppLogger.error("天气请求失败 ", e)
    }

    override fun onComplete() {}
}
