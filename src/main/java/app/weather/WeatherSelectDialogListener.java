/*
 * Handles the confirm dialog on the weather selection screen. Confirming saves the chosen location
 * through the activity's presenter and closes the activity, while cancelling only dismisses the
 * dialog.
 */
package app.weather;

import com.dradanor.orunningplus.bean.LocalWeatherBean;
import com.dradanor.orunningplus.function.weather.WeatherSelectActivity;
import com.dradanor.orunningplus.view.CommonDialog;

import kotlin.jvm.internal.Intrinsics;

public final class WeatherSelectDialogListener implements CommonDialog.OnClickBottomListener {
    public final WeatherSelectActivity activity;
    public final CommonDialog dialog;
    public final LocalWeatherBean weather;

    public WeatherSelectDialogListener(WeatherSelectActivity activity, CommonDialog dialog, LocalWeatherBean weather) {
        this.activity = activity;
        this.dialog = dialog;
        this.weather = weather;
    }

    @Override
    public void onOkClick() {
        // The dialog is dismissed first, so it is closed even if the presenter check below throws.
        dialog.dismiss();
        WeatherPresenter mPresenter = activity.mPresenter;
        if(mPresenter == null) {
            // An unset presenter throws UninitializedPropertyAccessException, so nothing is saved
            // and the activity does not finish.
            Intrinsics.throwUninitializedPropertyAccessException("mPresenter");
            throw null ;
        } else {
            mPresenter.saveWeather(weather);
        }
        activity.finish();
    }

    @Override
    public void onCancelClick() {
        dialog.dismiss();
    }
}
