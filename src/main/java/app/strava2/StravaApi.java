/*
 * Retrofit calls to the Strava OAuth token endpoint. One exchanges an authorization code for
 * tokens, and the other refreshes them with a refresh token. All values are sent as query
 * parameters.
 */
package app.strava2;

import com.dradanor.orunningplus.bean.TokenRespone;

import app.strava.StravaTokenResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface StravaApi {
    @POST("/oauth/token")
    Observable<StravaTokenResponse> getAccessTokenByCode(@Query("client_id") String str, @Query("client_secret") String str2, @Query("code") String str3, @Query("grant_type") String str4);

    @POST("/oauth/token")
    Observable<TokenRespone> refreshAccessToken(@Query("client_id") String str, @Query("client_secret") String str2, @Query("grant_type") String str3, @Query("refresh_token") String str4);
}
