/*
 * Binds each LocalWeatherBean to a weather list row: the weather code picks a label, an animated
 * drawable and a card color, and the temperatures are shown in Celsius or converted to Fahrenheit
 * according to CURR_UNIT_TEMP in PreferenceStore. The gif helper loads each drawable and turns a
 * load failure into an unchecked exception.
 */
package com.dradanor.orunningplus.function.weather;

import androidx.cardview.widget.CardView;

import pl.droidsonroids.gif.GifDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.LocalWeatherBean;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.ble.uuid.WeatherCodes;
import app.util.AppLogger;
import app.util.PreferenceStore;
import app.util.ResUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import kotlin.jvm.internal.Intrinsics;

public final class WeatherAdapter extends BaseQuickAdapter<LocalWeatherBean, BaseViewHolder> {
    /**
     * The int is the row layout handed to BaseQuickAdapter, and the list is its initial data.
     */
    public WeatherAdapter(int i, List<LocalWeatherBean> list) {
        super(i, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LocalWeatherBean localWeatherBean) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(localWeatherBean, "item");
        // The city line is the country name and city name joined by one space.
        baseViewHolder.setText(R.id.ttv_city, localWeatherBean.getCountryName() + ' ' + localWeatherBean.getCityName());
        ResUtils.Companion resUtils = ResUtils.Companion;
        // Any weather code outside 0 to 3 keeps these defaults: sunny text and sunny color with
        // the sunny drawable.
        String string = resUtils.getString(R.string.weather_sunny);
        GifDrawable drawable = gif(R.drawable.sunny);
        int weatherCode = localWeatherBean.getWeatherCode();
        WeatherCodes weatherCodes = WeatherCodes.COMPANION;
        int[] codes = WeatherCodes.CLEAR_CODES;
        int i = R.color.colorWeatherSunny;
        // Code 0 sets the same values as the defaults; codes 1 to 3 swap in their own text,
        // drawable and card color.
        if (weatherCode == 1) {
            string = resUtils.getString(R.string.weather_cloudy);
            drawable = gif(R.drawable.cloudy);
            i = R.color.colorWeatherCloudy;
        } else if (weatherCode == 0) {
            string = resUtils.getString(R.string.weather_sunny);
            drawable = gif(R.drawable.sunny);
        } else if (weatherCode == 2) {
            string = resUtils.getString(R.string.weather_rain);
            drawable = gif(R.drawable.rain);
            i = R.color.colorWeatherRain;
        } else if (weatherCode == 3) {
            string = resUtils.getString(R.string.weather_snow);
            drawable = gif(R.drawable.snow);
            i = R.color.colorWeatherSnow;
        }
        AppLogger.log("---- wearthType " + string + "   weatherCode  " + localWeatherBean.getWeatherCode() + ' ');
        PreferenceStore preferences = PreferenceStore.INSTANCE;
        // The unit suffix is picked once per row from the same setting that drives the conversions
        // below, so the label and the numbers agree.
        int i2 = preferences.getInt("CURR_UNIT_TEMP", 0) == 0 ? R.string.temp_unit : R.string.temp_fahrenheit_unit;
        String string2 = OSportApplciation.getContext().getResources().getString(i2);
        Intrinsics.checkNotNullExpressionValue(string2, "getContext().resources.getString(id)");
        baseViewHolder.setText(R.id.ttv_weather_type, string);
        ThemeTextView themeTextView = (ThemeTextView) baseViewHolder.getView(R.id.ttv_temp_curr);
        // 99.0 marks a missing current temperature: the view becomes INVISIBLE (4), keeping its
        // space, and its text is not updated.
        if (localWeatherBean.getCurrTemp() == 99.0) {
            Intrinsics.checkNotNullExpressionValue(themeTextView, "currText");
            themeTextView.setVisibility(4);
        } else {
            float currTemp = (float) localWeatherBean.getCurrTemp();
            // A nonzero setting converts: 20.0 gives 20 * 1.8 + 32 = 68; the int cast truncates
            // toward zero, so 21.5 gives 70.7 and shows 70, and -20.0 gives -4.
            int currTemp2 = (int) (!(preferences.getInt("CURR_UNIT_TEMP", 0) == 0) ? (currTemp * 1.8f) + 32.0f : currTemp);
            Intrinsics.checkNotNullExpressionValue(themeTextView, "currText");
            themeTextView.setText(currTemp2 + " " + string2);
        }
        float maxTemp = (float) localWeatherBean.getMaxTemp();
        int maxTemp2 = (int) (!(preferences.getInt("CURR_UNIT_TEMP", 0) == 0) ? (maxTemp * 1.8f) + 32.0f : maxTemp);
        float minTemp = (float) localWeatherBean.getMinTemp();
        // Shows max/min and then the suffix; for example 30 and 20 in Fahrenheit mode become
        // 86/68, each converted and truncated as above.
        baseViewHolder.setText(R.id.ttv_temp_max_min, maxTemp2 + "/" + ((int) (!(preferences.getInt("CURR_UNIT_TEMP", 0) == 0) ? (minTemp * 1.8f) + 32.0f : minTemp)) + ' ' + string2);
        GifImageView gifImageView = (GifImageView) baseViewHolder.getView(R.id.giv_type);
        Intrinsics.checkNotNullExpressionValue(gifImageView, "gifType");
        // The GIF is set as the view's background rather than its image source.
        gifImageView.setBackground(drawable);
        ((CardView) baseViewHolder.getView(R.id.cv_bg)).setCardBackgroundColor(resUtils.getColor(i));
    }

    /** The animated drawable with this id; GifDrawable's constructor declares IOException. */
    private static GifDrawable gif(int id) {
        // The checked IOException is rethrown wrapped in IllegalStateException, so a drawable that
        // fails to load ends the bind with that exception instead of being skipped.
        try {
            return new GifDrawable(ResUtils.Companion.getContext().getResources(), id);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
