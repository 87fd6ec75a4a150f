/*
 * Presenter contract that loads one day's blood pressure readings for an attached view.
 */
package bloodpressure;

import app.mvp.base.Presenter;

import java.util.Date;

public interface BloodPressurePresenter extends Presenter<BloodPressureView> {
    void loadBloodPressure(Date date);
}
