/*
 * Presenter contract for the sport statistics screen, adding a single load request.
 */
package app.statistics;

import app.mvp.base.Presenter;

public interface SportStatisticsPresenter extends Presenter<SportStatisticsView> {
    void loadStatistics();
}
