/*
 * Presenter contract for the weather screens: loading by city, loading recent records and saving a
 * chosen location.
 */
package app.weather;

import com.dradanor.orunningplus.bean.LocalWeatherBean;

import app.mvp.base.Presenter;

public interface WeatherPresenter extends Presenter<WeatherView> {
    void loadWeatherByCity(String str);

    void loadRecentWeather();

    void saveWeather(LocalWeatherBean weather);
}
