/*
 * Declares the Retrofit endpoint that asks the server for the watch-face list. Every argument is
 * sent as a string query parameter, and the parsed DialBean arrives through an RxJava Observable.
 */
package app.clockface.listener;

import com.dradanor.orunningplus.bean.DialBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface DialApi {

    /**
     * 表盘列表请求
     */
    @GET("/otav2/api/v1/user/checkClockDial.php?")
    Observable<DialBean> checkClockDial(@Query("clientType") String clientType, @Query("protoID") String protoID,
                                 @Query("adapterID") String adapterID,
                                 @Query("time") String time, @Query("md5") String md5,
                                 @Query("apppkg") String packageName, @Query("appver") String appversion);
}
