package h.a.a.a.a.healthdata;

import app.mvp.base.Presenter;

import java.util.Date;

/**
 * Each load method takes the day to show and reports to the attached HealthView.
 */
public interface HealthPresenter extends Presenter<HealthView> {

    void loadStepData(Date finalDateYear);

    void loadEcgData(Date mDate);

    void loadSportData(Date mDate);

    void loadSleepData(Date mDate);

    void loadBloodPressureData(Date mDate);

    void loadHeartRateData(Date mDate);

    void loadTempData(Date mDate);

    void loadBloodOxygenData(Date mDate);

    void loadTodaySummary(Date date);
}
