/*
 * Presenter contract for HealthView: every load method takes the date whose metric (temperature,
 * pressure, heart rate, sport, sleep, ECG, steps, oxygen) should be shown.
 */
package h.a.a.a.a.healthdata;

import app.mvp.base.Presenter;

import java.util.Date;

public interface HealthPresenter extends Presenter<HealthView> {

    void loadTempData(Date finalDateYear);

    void loadBloodPressureData(Date mDate);

    void loadTodayData(Date mDate);

    void loadHeartRateData(Date mDate);

    void loadSportData(Date mDate);

    void loadSleepData(Date mDate);

    void loadEcgData(Date mDate);

    void loadStepData(Date mDate);

    void loadBloodOxygenData(Date date);
}
