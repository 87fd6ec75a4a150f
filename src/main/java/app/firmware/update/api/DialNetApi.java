/*
 * Retrofit interface to the firmware-update server. It returns RxJava Observables for the key
 * check, server time, update check and file download, and a plain Call for reporting update state.
 * Paths resolve against the Retrofit base URL, except in downloadFile, where the @Url argument
 * supplies the address. Each @Query argument is appended by name, and a null argument is left out.
 */
package app.firmware.update.api;

import com.dradanor.orunningplus.bean.FirmAuthorization;
import com.dradanor.orunningplus.bean.FirmVersionBean;
import com.dradanor.orunningplus.bean.TestKeyBean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.Observable;

public interface DialNetApi {
    @GET("checkKey.php?")
    Observable<TestKeyBean> checkKey(@Query("clientType") String str, @Query("time") String str2, @Query("key") String str3, @Query("md5") String str4, @Query("apppkg") String str5, @Query("appver") String str6);

    @GET("getTime.php")
    Observable<FirmAuthorization> getServerTime(@Query("apppkg") String str, @Query("appver") String str2);


    @GET("checkUpdate.php?")
    Observable<FirmVersionBean> checkUpdate(@Query("curVersion") String str, @Query("protoID") String str2, @Query("adapterID") String str3, @Query("clientType") String str4, @Query("time") String str5, @Query("key") String str6, @Query("md5") String str7, @Query("apppkg") String str8, @Query("appver") String str9, @Query("btdevice") String str10);


    @GET
    Observable<ResponseBody> downloadFile(@Url String str);

    //返回版本编号、更新状态
    @POST("returnUpdateState.php?")
    Call<ResponseBody> reportUpdateState(@Query("firmwareId") String str, @Query("curVersion") String str2, @Query("targetVersion") String str3, @Query("apppkg") String str4, @Query("clientType") String str5, @Query("time") String str6, @Query("updateState") String str7, @Query("md5") String str8, @Query("appver") String str9);
}
