/*
 * Keeps a connected device's weather display current. It decides whether cached weather is stale,
 * refreshes current conditions through a Retrofit weather API, and refreshes a multi-day forecast
 * through two chained OkHttp calls: coordinates to a city id, then city id to forecast JSON.
 * Forecast days are stored as local records flagged as future. sendWeather then reads today's
 * record and up to seven following days and passes them to the BLE sender. Shared state lives in
 * PreferenceStore under the keys LAST_CITY_ID and FUTURE_WEATHER_SYNC_TIME, and sendWeather relies
 * on fetchForecast having written LAST_CITY_ID.
 */
package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.LocalWeatherBean
import com.dradanor.orunningplus.bean.WeatherForecastEntiy
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.queryLast
import com.vicpin.krealmextensions.save
import app.device.sync.UserDeviceManager
import app.device.sync.AppCameraHolder
import weather.api.WeatherApi
import app.ble.uuid.WeatherCodes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.ArrayList
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Has no instance state; every entry point is in the companion object, so callers use
 * WeatherSync.syncWeather and the others without creating an instance.
 */
class WeatherSync {

    companion object {

        /**
         * Does nothing when cityId is null. The request is asynchronous, so this method returns
         * before anything is saved or sent, and both callbacks run off the caller's thread.
         */
        fun fetchForecast(cityId: Int?, bean: LocalWeatherBean?) {
            AppLogger.debug("getFutureById $cityId")

            // 请求未来天气
            cityId?.let {

                // 保存城市id，sendWeather 中查询未来天气使用
                PreferenceStore.writeValue("LAST_CITY_ID", it)
                // The remote-config URL may hold the placeholder xxx_en; for city 1234 it becomes
                // 1234_en, and a URL without the placeholder is used unchanged.
                var forecastUrl = OSportApplciation.getFirebaseRemoteConfig().getString("wmoforecast_url")
                if (forecastUrl.contains("xxx_en")) {
                    forecastUrl = forecastUrl.replace("xxx_en", "${it}_en")
                }

                val client = OkHttpClient()
                val request = Request.Builder()
                    .url(forecastUrl)
                    .get()
                    .build()
                val call = client.newCall(request)
                call.enqueue(object : Callback {
                    // A network failure is only logged, so nothing is sent and
                    // FUTURE_WEATHER_SYNC_TIME keeps its old value; the next sync will try again.
                    override fun onFailure(call: Call, e: IOException) {
                        AppLogger.debug("请求失败")
                    }

                    override fun onResponse(call: Call, response: Response) {
                        response.body()?.let { body ->
                            val result = body.string()
                            AppLogger.debug("onResponse $result ")

                            // An empty body falls back to sending the locally stored weather,
                            // while a body that fails to parse ends up with a null entity and
                            // sends nothing.
                            if (!result.isNullOrEmpty()) {
                                val forecastEntiy = try { Gson().fromJson(result, WeatherForecastEntiy::class.java) } catch (e: Exception) { AppLogger.error("forecast parse error ", e); null }
                                AppLogger.debug("saveForecastEntiy ")
                                // Collects the rows saved in this response only so the code can
                                // tell whether any forecast day was stored before sending.
                                val futureWeatherp = ArrayList<LocalWeatherBean>()
                                forecastEntiy?.let { entiy ->

                                    entiy.city?.let { city ->
                                        val cityId = city.cityId
                                        val cityName = city.cityName
                                        val countryName = city.member?.memName
                                        val cityLatitude = city.cityLatitude
                                        val cityLongitude = city.cityLongitude
                                        city.forecast?.let { eforecast ->
                                            val forecastDay = eforecast.forecastDay
                                            // The when-style result is just a log line: either a
                                            // placeholder message for a day with no date, or a
                                            // dump of the bean that was saved.
                                            forecastDay?.forEach { forecast ->
                                                val futureTime = if (forecast.forecastDate.isNullOrEmpty()) {
                                                    "未来数据为空"
                                                } else {

                                                    val weatherName = forecast.weather
                                                    val hTemp = forecast.maxTemp
                                                    val lTemp = forecast.minTemp

                                                    val selectBean = LocalWeatherBean()
                                                    // Looks up the latest stored row for the same date,
                                                    // whether current or future, so a forecast day can
                                                    // carry over an observed current temperature; with
                                                    // no match it gets 99.0.
                                                    val existRealm = selectBean.queryLast {
                                                        forecast.forecastDate?.let { equalTo("date", it) }
                                                    }
                                                    val saveBean = LocalWeatherBean()
                                                    // A fresh id is taken for every save, so repeated
                                                    // syncs add new rows for the same date rather than
                                                    // replacing old ones; sendWeather copes by taking
                                                    // the last match.
                                                    saveBean.id = saveBean.IncrementaID()
                                                    saveBean.currTemp = existRealm?.currTemp ?: 99.0
                                                    if (!hTemp.isNullOrEmpty()) {
                                                        saveBean.maxTemp = hTemp.toDouble()
                                                    }
                                                    if (!lTemp.isNullOrEmpty()) {
                                                        saveBean.minTemp = lTemp.toDouble()
                                                    }
                                                    cityName?.let { saveBean.cityName = it }
                                                    countryName?.let { saveBean.countryName = it }
                                                    saveBean.cityId = cityId
                                                    if (!cityLatitude.isNullOrEmpty()) {
                                                        saveBean.latitude = cityLatitude.toDouble()
                                                    }
                                                    if (!cityLongitude.isNullOrEmpty()) {
                                                        saveBean.longitude = cityLongitude.toDouble()
                                                    }
                                                    saveBean.isfuture = true
                                                    // The non-null assertion holds because this branch
                                                    // runs only when the date is not empty.
                                                    saveBean.date = forecast.forecastDate!!

                                                    // A null weather text is treated as empty. Text not in
                                                    // any list maps to 0, the same code as sunny.
                                                    val wCode = when (forecast.weather ?: "") {
                                                        in WeatherCodes.SUNNY_DESCRIPTIONS -> 0
                                                        in WeatherCodes.DUST_DESCRIPTIONS -> 1
                                                        in WeatherCodes.RAIN_DESCRIPTIONS -> 2
                                                        in WeatherCodes.SNOW_DESCRIPTIONS -> 3
                                                        else -> 0
                                                    }
                                                    saveBean.weatherCode = wCode


                                                    weatherName?.let { saveBean.weatherName = it }
                                                    // The description is cleared explicitly because the
                                                    // forecast feed has no description field here.
                                                    saveBean.weatherDescribe = ""
                                                    saveBean.save()
                                                    futureWeatherp.add(saveBean)
                                                    "saveForecastEntiy   $saveBean"
                                                }

                                                AppLogger.debug(futureTime)
                                            }

                                            // 发送
                                            if (futureWeatherp.isNotEmpty()) {
                                                // Only sends when at least one dated day was stored.
                                                // The bean passed through from the caller is
                                                // forwarded so sendWeather can prefer it over the
                                                // stored current row.
                                                AppLogger.debug("发送天气数据")
                                                sendWeather(bean)
                                            }
                                        }

                                        // 记录未来天气请求的时间戳
                                        val futureTimestamp = DateUtils.getCurrentTimestamp()
                                        // Written whenever the response has a city, even if it had
                                        // no forecast block. syncWeather compares this value
                                        // against weather_shielding_time_history to skip forecast
                                        // requests.
                                        PreferenceStore.writeValue("FUTURE_WEATHER_SYNC_TIME", futureTimestamp)
                                    }
                                }
                            } else {
                                // 无数据时直接发送本地天气
                                sendWeather(bean)
                            }
                        }
                    }

                })
            }
        }

        /**
         * Takes the coordinates the caller wants weather for and its cached current weather. It
         * refetches current weather or reuses the cache, and in the reuse path it may refresh the
         * forecast.
         */
        fun syncWeather(latidue: Double, longitude: Double, currentBean: LocalWeatherBean?) {
            AppLogger.debug("同步天气开始")
            val remoteConfig =OSportApplciation.getFirebaseRemoteConfig()
            remoteConfig.activate()

            // The config value is read as hours and scaled by 3600, so "2.5" gives a window of
            // 9000 in timestamp units.
            val new_shielding = remoteConfig.getString("weather_shielding_time").toFloat() * 60 * 60
            // 上次请求天气的时间戳
            val lastTimestamp = PreferenceStore.getLong("WEATHER_SYNC_TIME", 0)

            // 当前位置与请求位置的距离是否超过阈值
            var isGreaterThan20Km = false
            val locationManager =OSportApplciation.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val providers = locationManager.getProviders(true)

            // Only the network provider is consulted. With no such provider enabled, no device
            // position is known, so no distance is computed and isGreaterThan20Km stays false.
            val locationProvider = if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                LocationManager.NETWORK_PROVIDER
            } else {
                ""
            }
            var currentPosition: LatLng? = null
            if (locationProvider.isEmpty()) {
                AppLogger.warn("gps locationProvider==null")
            } else {
                // Both fine and coarse location must be granted. The last known fix may be null,
                // which leaves currentPosition null.
                if (ContextCompat.checkSelfPermission(OSportApplciation.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(OSportApplciation.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    val location: Location? = locationManager.getLastKnownLocation(locationProvider)
                    if (location != null) {
                       currentPosition = LatLng(location.latitude, location.longitude)
                    }
                }
            }

            var distance: Float? = null
            currentPosition?.let { cPosition ->
                val lon1 = cPosition.longitude
                val lat1 = cPosition.latitude
                // Haversine distance between the requested coordinates and the device's last fix.
                // The result is in kilometres and is then turned into whole metres.
                val EARTH_RADIUS = 6378.137//地球半径 千米
                val radLat1 = Math.toRadians(latidue)
                val radLat2 = Math.toRadians(lat1)
                val difference = radLat1 - radLat2
                val mdifference = Math.toRadians(longitude) - Math.toRadians(lon1)
                var dist = 2 * asin(sqrt(sin(difference / 2).pow(2) + cos(radLat1) * cos(radLat2) * sin(mdifference / 2).pow(2)))
                dist *= EARTH_RADIUS
                // For example, a distance of 25.3456 km becomes 25346 metres after rounding.
                distance = Math.round(dist * 1000).toFloat()
            }

            remoteConfig.activate()
            // The threshold is configured in kilometres and compared in metres: "20" means 20000.
            // An empty value disables the distance check, whatever the name of the flag suggests.
            val new_distance_threshold = remoteConfig.getString("weather_distance_threshold")
            if (distance != null && new_distance_threshold.isNotEmpty() && distance!! > new_distance_threshold.toFloat()*1000) {
                isGreaterThan20Km = true
            }

            // Refetches when the cache is older than the window, when the device is past the
            // threshold, or when there is no cached bean at all.
            if (DateUtils.getCurrentTimestamp() - lastTimestamp > new_shielding || isGreaterThan20Km || currentBean == null) {
                AppLogger.debug("本地天气失效 重新请求 $isGreaterThan20Km")
                // The device's own fix, not the requested coordinates, is saved into the user
                // info. This is skipped when no fix was obtained.
                currentPosition?.let {
                    val unitInfo = UserDeviceManager.getInstance().userInfo
                    unitInfo.latitude = it.latitude
                    unitInfo.longitude = it.longitude
                    UserDeviceManager.getInstance().saveUserInfoOptionally(unitInfo, false)
                }
                // If either coordinate is exactly 0.0 no request is made, and in this branch
                // nothing is sent to the device either.
                if (latidue != 0.0 && longitude != 0.0) {
                    // The base URL can be overridden by the weather.url system property. Units are
                    // metric, the language is zh_cn, work runs on the IO scheduler, and results
                    // are delivered on the main thread.
                    NetworkClient.INSTANCE.createRetrofit(System.getProperty("weather.url", "https://api.openweathermap.org"))
                        .create(WeatherApi::class.java)
                        .fetchCurrentWeather(latidue.toString(), longitude.toString(), OSportApplciation.getApiKey(), "metric", "zh_cn")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(WeatherResponseHandler(latidue, longitude, isGreaterThan20Km, currentBean))
                } else {
                    AppLogger.debug("首页请求天气 首页为空")
                }
            } else {
                AppLogger.debug("不重新请求天气")
                // The cached weather is sent first, before any forecast refresh. A later forecast
                // response triggers a second send.
                sendWeather(currentBean)

                // 请求未来天气
                remoteConfig.activate()
                // The forecast has its own hour-based window, scaled by 3600 like the
                // current-weather one.
                val new_shielding_history = remoteConfig.getString("weather_shielding_time_history").toFloat() * 60 * 60
                val lastFutureTimestamp = PreferenceStore.getLong("FUTURE_WEATHER_SYNC_TIME", 0)
                if (DateUtils.getCurrentTimestamp() - lastFutureTimestamp > new_shielding_history) {
                    AppLogger.debug("请求未来天气 ")
                    // Starts the chain coordinates to city id to forecast; each step runs
                    // asynchronously.
                    queryCityId(latidue, longitude, currentBean)
                }
            }

        }

        /**
         * Builds the device payload entirely from stored rows. If bean is null, the last current
         * row stored for today is used instead.
         */
        fun sendWeather(bean: LocalWeatherBean?) {


            AppLogger.debug("sendWeather $bean ")
            //当日天气
            var currDate = DateUtils.formatDate(java.util.Date(), "yyyy-M-d")

            // Dates are formatted without leading zeros, so this matches only rows stored in that
            // same form.
            val realmResults = LocalWeatherBean().query {
                equalTo("date", currDate)
                equalTo("isfuture", false)
            }
            // 上次查询未来天气的城市id
            val lastCityId = PreferenceStore.getInt("LAST_CITY_ID", 0)
            // 未来天气
            val true_forecast = LocalWeatherBean().query {
                // Future rows are limited to the city id saved by the last forecast fetch. The
                // default 0 applies before any fetch has been made.
                equalTo("isfuture", true)
                equalTo("cityId", lastCityId)
            }

            // 未来 7 天的天气情况
            val forecast = ArrayList<LocalWeatherBean?>()
            // Each pass advances currDate by one day, so the seven passes cover the seven days
            // after today, not today itself.
            for (i in 0..6) {
                val parts = currDate.split("-")
                var year = parts[0].toInt() // 提取年份并转换为整数
                var month = parts[1].toInt() // 提取月份并转换为整数
                var day = parts[2].toInt() // 提取日期并转换为整数
                // Handles month and year rollover by hand: day 30 of month 11 becomes day 1 of
                // month 12, and day 31 of month 12 becomes day 1 of month 1 of the next year.
                if (day == DateUtils.getDaysInMonth(year, month)) {
                    //当月最后一天
                    day = 1
                    if (month == 12) {
                        month = 1
                        year += 1
                    } else {
                        month += 1
                    }
                } else {
                    day += 1
                }
                // Rebuilt without zero padding so it compares equal to the strings stored in the
                // date field.
                currDate = "$year-$month-$day"
                // Because duplicate rows for a date can exist, the last match is taken; a day with
                // no row adds null.
                val dayForecast = true_forecast.lastOrNull { it.date == currDate }
                forecast.add(dayForecast)
            }

            // Nothing is sent unless a current row exists for today, even when bean is non-null or
            // forecast rows exist.
            if (realmResults.isNotEmpty()) {
                val b =bean ?: realmResults.last()
                val CITY_NAME = b.cityName
                val CURR_TEMP = b.currTemp
                val LOW_TEMP = b.minTemp
                val HIGH_TEMP = b.maxTemp
                val WEATHER_CODE = b.weatherCode
                // Null days are dropped, so the list can be shorter than seven and later days
                // shift up. If there is no BLE sender, the call is skipped.
                AppCameraHolder.getInstance().bleSender?.setWeather(CITY_NAME ?: "", CURR_TEMP, HIGH_TEMP, LOW_TEMP, WEATHER_CODE, forecast.filterNotNull())
            }
        }


        // 根据经纬度查询cityid
        @SuppressLint("CheckResult")
        fun queryCityId(latidue: Double, longitude: Double, bean: LocalWeatherBean?) {
            // 更新未来天气
            val remoteConfig = OSportApplciation.getFirebaseRemoteConfig()
            val forecastUrl = remoteConfig.getString("wmocityid_url")
            // The coordinates are appended as the lat and long query parameters of the configured
            // base URL.
            val citiyUrl = "$forecastUrl?lat=$latidue&long=$longitude"
            val client_city = OkHttpClient()
            val request_city = Request.Builder()
                .url(citiyUrl)
                .get()
                .build()
            val call = client_city.newCall(request_city)
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    AppLogger.debug("请求失败")
                }

                override fun onResponse(call: Call, response: Response) {
                    val body = response.body()
                    if (body != null) {
                        try {
                            AppLogger.debug("id 请求成功")
                            val result = body.string()
                            // The body must be a bare integer, allowing surrounding whitespace;
                            // anything else throws and is caught below.
                            val cityId = result.trim().toInt()
                            // 根据 CityId 查询
                            fetchForecast(cityId, bean)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // On a bad body, forecast fetching stops here and
                            // FUTURE_WEATHER_SYNC_TIME is left unchanged.
                            AppLogger.error("经纬度查询cityid错误 ", e)
                        }
                    }
                }
            })

        }

        var syncCounter: Int = 0

    }

}
