/*
 * Presenter contract for the temperature history screen, which loads the records of a single day.
 */
package app.temperature.history;

import app.mvp.base.Presenter;

import java.util.Date;

public interface TempHistoryPresenter extends Presenter<TempHistoryView> {
    void loadDate(Date date);
}
