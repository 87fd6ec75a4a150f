/*
 * Presenter contract for SportHistoryView: it queries sports by date and type, or for the bound
 * device.
 */
package h.a.a.a.a.healthdata;

import app.mvp.base.Presenter;

import java.util.Date;

public interface SportHistoryPresenter extends Presenter<SportHistoryView> {
    void querySports(Date date, int type);

    void queryDeviceSports();
}
