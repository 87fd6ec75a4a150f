/*
 * View contract for sport history: it shows a preformatted summary, a list of sports, and a list
 * of sports for the device.
 */
package h.a.a.a.a.healthdata;

import com.dradanor.orunningplus.bean.SportBean;

import app.mvp.base.MvpView;

import java.util.List;

public interface SportHistoryView extends MvpView {
    /**
     * Every summary value arrives as a string that SportHistoryPresenterImpl has already
     * formatted.
     */
    void showSportSummary(
        String duration,
        String distance,
        String count,
        String day,
        String kcal
    );

    void showSports(List<? extends SportBean> list);

    void showDeviceSports(List<? extends SportBean> list);
}
