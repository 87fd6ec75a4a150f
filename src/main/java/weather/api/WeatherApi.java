/*
 * Declares the HTTP endpoints of the weather service for Retrofit. Current weather comes back as
 * an Observable that Retrofit converts into a WeatherEntity. City search returns the raw response
 * body through a Call, which the caller must execute or enqueue and then parse.
 */
package weather.api;

import com.dradanor.orunningplus.bean.WeatherEntity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface WeatherApi {
    @GET("/data/2.5/weather?")
    Observable<WeatherEntity> fetchCurrentWeather(@Query("lat") String lat,
                                           @Query("lon") String lon,
                                           @Query("APPID") String apiKey,
                                           @Query("units") String units,
                                           @Query("lang") String lang);

    @GET("/data/2.5/find?callback=?")
    Call<ResponseBody> searchLocations(@Query("q") String cityName,
                                       @Query("units") String units,
                                       @Query("APPID") String apiKey);

}
