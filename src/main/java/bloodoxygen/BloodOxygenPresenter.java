/*
 * Presenter contract that loads one day's blood oxygen readings for an attached view.
 */
package bloodoxygen;

import app.mvp.base.Presenter;

import java.util.Date;

public interface BloodOxygenPresenter extends Presenter<BloodOxygenView> {
    void loadBloodOxygen(Date date);
}
