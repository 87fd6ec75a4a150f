/*
 * Serves the sport history screen. querySports loads the sports matching a date and type, newest
 * first, totals their time, distance and calories, counts distinct days, and hands the summary and
 * list to the view. queryDeviceSports lists the sports for the bound device. The view is held from
 * attachView until detachView, and each callback checks it for null, so a query made after detach
 * still runs but shows nothing.
 */
package h.a.a.a.a.healthdata;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.SportBean;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import app.device.sync.UserDeviceManager;
import app.util.AppLogger;
import app.util.PaceFormatter;
import app.text.Helpers;

import io.realm.Sort;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public final class SportHistoryPresenterImpl implements SportHistoryPresenter {

    public SportHistoryView view;

    @Override
    public void attachView(SportHistoryView mvpView) {
        view = mvpView;
    }

    @Override
    public void querySports(Date date, int type) {
        AppLogger.log("查询运动 date " + date + "  type  " + type);
        String address = Helpers.getBleAddress2();
        List<SportBean> sports = RealmExtensionsKt.querySorted(
            new SportBean(),
            "date",
            Sort.DESCENDING,
            new SportDateQuery(date, type, address)
        );

        AppLogger.log("查询运动  " + sports.size() + ' ');
        // The day count is the number of distinct getDay() values: sports on days 3, 3 and 7 give
        // days = 2.
        HashSet<Object> daySet = new HashSet<>();
        float totalDistance = 0f;
        long sportTime = 0L;
        float totalCalorie = 0f;
        for (SportBean sport : sports) {
            AppLogger.log("查询运动 sport = " + sport + " ");
            sportTime += sport.getSportTime();
            totalDistance += sport.getDistance();
            totalCalorie += sport.getCalories();
            daySet.add(sport.getDay());
        }
        int days = daySet.size();

        // The distance text joins the localized sport_total label, the PaceFormatter value and its
        // unit, and is built even when no view is attached.
        String distanceStr = OSportApplciation.getContext().getResources().getString(R.string.sport_total) + " " + PaceFormatter.format(totalDistance) + " " + PaceFormatter.unit();

        // The field is copied into a local so the null check and the call use the same reference.
        SportHistoryView view = this.view;
        if (view != null) {
            DecimalFormat format = Helpers.newDecimalFormat("0.00", "formart", "0.00");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            // Forcing '.' as the decimal separator keeps the calorie text dotted even where the
            // default locale uses a comma.
            symbols.setDecimalSeparator('.');
            format.setDecimalFormatSymbols(symbols);
            // Integer division truncates the time total, so a sportTime of 150 is shown as "2".
            view.showSportSummary(
                String.valueOf(sportTime / 60),
                distanceStr,
                String.valueOf(sports.size()),
                String.valueOf(days),
                format.format(Float.valueOf(totalCalorie))
            );
        }
        SportHistoryView currentView = this.view;
        if (currentView != null) {
            currentView.showSports(sports);
        }
    }

    @Override
    public void queryDeviceSports() {
        // This address comes from UserDeviceManager, whereas querySports uses
        // Helpers.getBleAddress2.
        String bleAddress = UserDeviceManager.getInstance().getDeviceInfo().getBleAddress();
        List<SportBean> sports = RealmExtensionsKt.querySorted(
            new SportBean(),
            "date",
            Sort.DESCENDING,
            new SportAddressQuery(bleAddress)
        );
        SportHistoryView view = this.view;
        if (view != null) {
            view.showDeviceSports(sports);
        }
    }

    @Override
    public void detachView() {
        view = null;
    }
}
