/*
 * View contract that receives weather records to display or an error message to show.
 */
package app.weather;

import com.dradanor.orunningplus.bean.LocalWeatherBean;

import java.util.List;

import app.mvp.base.MvpView;

public interface WeatherView extends MvpView {
    void showWeather(List<? extends LocalWeatherBean> list);

    void showError(String msg);
}
