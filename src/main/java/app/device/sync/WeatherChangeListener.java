/*
 * Handles weather requests from the watch. onUpdateWeather reads the stored user's latitude and
 * longitude and asks WeatherSync to fetch weather for that position; unit changes are only logged.
 */
package app.device.sync;

import com.crrepa.ble.conn.listener.CRPWeatherChangeListener;
import com.dradanor.orunningplus.bean.UserInfo;

import app.util.AppLogger;
import app.text.Helpers;
import app.util.WeatherSync;

public final class WeatherChangeListener implements CRPWeatherChangeListener {
    @Override
    public void onUpdateWeather() {
        UserDeviceManager mInstance = UserDeviceManager.instance;
        UserInfo find = UserDeviceManager.getInstance().getUserInfo();
        WeatherSync.Companion.syncWeather(find.getLatitude(), find.getLongitude(), null);
    }

    @Override
    public void onWeatherUnitChange(int unit) {
        Helpers.callbackConcat("天气单位切换 ", unit, AppLogger.INSTANCE);
    }
}
