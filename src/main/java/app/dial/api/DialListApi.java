/*
 * Retrofit definition of a POST request for the dial list. It sends hardware info, the lcd value
 * and the tool version as query parameters and emits the parsed response as an Observable.
 */
package app.dial.api;

import com.dradanor.orunningplus.bean.DialFitCloudBean;

import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface DialListApi {
    @POST("public/dial/list?")
    Observable<DialFitCloudBean> getDialList(@Query("hardwareInfo") String hardwareInfo, @Query("lcd") int lcd, @Query("toolVersion") String toolVersion);
}
