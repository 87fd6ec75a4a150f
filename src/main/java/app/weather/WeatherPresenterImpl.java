/*
 * Loads weather for a city either from Realm or from a city search request. The request is used
 * when the cache is empty or older than a remote-configured window, and its JSON reply is trimmed,
 * parsed and converted to weather records. The time of the last successful request is kept under
 * WEATHER_SYNC_TIME and checked against the window on each load. Saving a location clears the
 * future-sync time when no forecast exists today for that city, then starts a sync for its
 * coordinates. The view is set by attachView and cleared by detachView.
 */
package app.weather;

import com.google.gson.Gson;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.CityEntity;
import com.dradanor.orunningplus.bean.LocalWeatherBean;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import app.device.sync.HealthDataStore;
import app.mvp.base.MvpView;
import app.text.Helpers;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.NetworkClient;
import app.util.PreferenceStore;
import app.util.WeatherSync;
import weather.api.WeatherApi;

import io.realm.RealmQuery;

import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.realm.Sort;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WeatherPresenterImpl implements WeatherPresenter {
    /**
     * Null while detached. The cache-hit branch and a successful response require it, while the
     * other paths skip a null view.
     */
    public WeatherView view;
    /**
     * Written only by the network callback: first the raw body, then its trimmed form.
     */
    public String cityJson = "";

    @Override
    public void attachView(WeatherView mRootView) {
        Intrinsics.checkNotNullParameter((WeatherView) mRootView, "mRootView");
        view = (WeatherView) mRootView;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void saveWeather(LocalWeatherBean weather) {
        Intrinsics.checkNotNullParameter(weather, "weather");
        AppLogger.INSTANCE.log("sendWeather  " + weather);
        // Today's forecast records for this city. If there are none, FUTURE_WEATHER_SYNC_TIME is
        // reset to 0 before the sync, which runs in either case.
        List<LocalWeatherBean> weathers = RealmExtensionsKt.query(new LocalWeatherBean(), new CityWeatherQuery(weather));
        if (weathers.isEmpty()) {
            PreferenceStore.instance.writeValue("FUTURE_WEATHER_SYNC_TIME", 0L);
        }
        WeatherSync.Companion.syncWeather(weather.getLatitude(), weather.getLongitude(), weather);
    }

    @Override
    public void loadWeatherByCity(String cityName) {
        // 0 when no request has yet succeeded. The elapsed value then equals the current
        // timestamp, so any cached records count as stale.
        long syncTime = PreferenceStore.instance.getLong("WEATHER_SYNC_TIME", 0L);

        Intrinsics.checkNotNullParameter("weather_shielding_time", "key");

        String value = Helpers.getRemoteConfigString(OSportApplciation.instance, "weather_shielding_time", "firebaseRemoteConfig.getString(key)");
        // An empty remote value falls back to "2", giving a window of 2 × 3600 = 7200, compared
        // directly with the timestamp difference. A non-numeric value makes parseFloat throw.
        String remoteConfig = value.length() == 0 ? "2" : value;
        float shielding = Float.parseFloat(remoteConfig) * 3600;

        // A null city does nothing: no cache check, no request and no view update.
        if(cityName != null) {
            // Matches every cached record for the city, whatever its date or forecast flag.
            final class CityQuery extends Lambda implements Function1 {
                public final String city;
                public final float shieldInt;
                public final long syncTime;

                public CityQuery(String city, float shieldInt, long syncTime) {
                    super(1);
                    this.city = city;
                    this.shieldInt = shieldInt;
                    this.syncTime = syncTime;
                }

                @Override
                public Object invoke(Object o) {
                    RealmQuery<LocalWeatherBean> realmQuery = (RealmQuery) o;
                    Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
                    realmQuery.equalTo("cityName", city);
                    return Unit.INSTANCE;
                }
            }
            // Sorted by date, newest first, which is the order the view receives on a cache hit.
            List<LocalWeatherBean> lastWeathers = RealmExtensionsKt.querySorted(new LocalWeatherBean(), "date", Sort.DESCENDING, new CityQuery(cityName, shielding, syncTime));
            if (lastWeathers.isEmpty()) {
                AppLogger.INSTANCE.log("本地数据为空 重新请求");
            } else if (DateUtils.Companion.getCurrentTimestamp() - syncTime > shielding) {
                AppLogger.INSTANCE.log("本地天气失效 重新请求");
            } else {
                // Only this branch shows cached data and returns. The empty and stale cases fall
                // through to requestWeather.
                Helpers.callbackConcatTwo("使用本地天气 不重新请求 ", cityName, AppLogger.INSTANCE);
                WeatherView view2 = view;
                Intrinsics.checkNotNull(view2);
                view2.showWeather(lastWeathers);
                return;
            }
            requestWeather(cityName);
        }
    }

    @Override
    public void loadRecentWeather() {
        // Sorted by id, highest first, and cut to five, so at most five of today's current-weather
        // records are shown.
        List<LocalWeatherBean> recentWeather = RealmExtensionsKt.querySorted(new LocalWeatherBean(), "id", Sort.DESCENDING, RecentWeatherQuery.instance);
        WeatherView view = this.view;
        if (view != null) {
            view.showWeather(kotlin.collections.CollectionsKt.take(recentWeather, 5));
        }
    }

    /**
     * Asynchronous: nothing is returned here, and the Retrofit callback writes cityJson and
     * WEATHER_SYNC_TIME and updates the view.
     */
    public final void requestWeather(final String cityName) {
        Intrinsics.checkNotNullParameter(cityName, "city");
        Helpers.callbackConcatTwo("根据城市查询天气   ", cityName, AppLogger.INSTANCE);
        // The weather.url system property can override the base URL. Otherwise the public
        // OpenWeatherMap host is used.
        final WeatherApi weatherApi = NetworkClient.INSTANCE.createRetrofit(System.getProperty("weather.url", "https://api.openweathermap.org")).create(WeatherApi.class);
        Intrinsics.checkNotNullExpressionValue(weatherApi, "RetrofitUtil.instance.ge…atherService::class.java)");
        final Call call = weatherApi.searchLocations(cityName, "metric", OSportApplciation.getApiKey());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                AppLogger.INSTANCE.log("onFailure   call " + call);
                AppLogger.INSTANCE.log("onFailure   t " + t);
                WeatherView view = WeatherPresenterImpl.this.view;
                if (view != null) {
                    view.showError(OSportApplciation.getContext().getString(R.string.city_search_error));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Any failure below, such as a null body, a body that is too short or bad JSON,
                // ends in the catch and shows the same search error.
                try {
                    Object body = response.body();
                    Intrinsics.checkNotNull(body);
                    String string = ((ResponseBody) body).string();
                    Intrinsics.checkNotNullExpressionValue(string, "response.body()!!.string()");
                    Objects.requireNonNull(WeatherPresenterImpl.this);
                    Intrinsics.checkNotNullParameter(string, "<set-?>");
                    WeatherPresenterImpl.this.cityJson = string;
                    // Strip the two leading and one trailing characters around the city JSON.
                    WeatherPresenterImpl weatherPresenterImpl = WeatherPresenterImpl.this;
                    // A body shorter than three characters makes substring throw, and the catch
                    // below handles it.
                    String substring = weatherPresenterImpl.cityJson.substring(2, weatherPresenterImpl.cityJson.length() - 1);
                    Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    Intrinsics.checkNotNullParameter(substring, "<set-?>");
                    weatherPresenterImpl.cityJson = substring;
                    Object fromJson = new Gson().fromJson(WeatherPresenterImpl.this.cityJson, CityEntity.class);
                    Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(jsonCity, CityEntity::class.java)");
                    CityEntity cityEntity = (CityEntity) fromJson;
                    HealthDataStore.Companion companion = HealthDataStore.Companion;

                    List<LocalWeatherBean> weatherBeans = companion.convertCityWeather(cityEntity);

                    long currentTime = DateUtils.Companion.getCurrentTimestamp();
                    // Written only after parsing succeeds, so a bad response leaves the cache age
                    // unchanged.
                    PreferenceStore.instance.writeValue("WEATHER_SYNC_TIME", currentTime);

                    WeatherView view = WeatherPresenterImpl.this.view;
                    // If the view was detached during the request, this throws. The catch then
                    // finds the view null and shows nothing.
                    Intrinsics.checkNotNull(view);
                    view.showWeather(weatherBeans);

                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.INSTANCE.log("onResponse: 解析异常  " + e);
                    WeatherView errorView = WeatherPresenterImpl.this.view;
                    if (errorView != null) {
                        errorView.showError(OSportApplciation.getContext().getString(R.string.city_search_error));
                    }
                }
            }
        });
    }
}
