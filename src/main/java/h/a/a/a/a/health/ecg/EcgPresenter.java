/*
 * Presenter contract for loading one day's ECG records into an EcgView.
 */
package h.a.a.a.a.health.ecg;

import app.mvp.base.Presenter;

import java.util.Date;

public interface EcgPresenter extends Presenter<EcgView> {
    void loadEcgData(Date date);
}
