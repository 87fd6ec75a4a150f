/*
 * View contract for the temperature history screen, showing a text summary of the day's highest,
 * lowest and average readings with their times, plus the raw records.
 */
package app.temperature.history;

import app.mvp.base.MvpView;

import com.dradanor.orunningplus.bean.TempBean;

import java.util.List;

public interface TempHistoryView extends MvpView {
    void showSummary(String maxTemp, String maxTime, String minTemp, String minTime, String averageTemp);

    void showTemps(List<? extends TempBean> temps);
}
