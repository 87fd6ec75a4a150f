/*
 * View contract that receives the list of sport records to display.
 */
package app.statistics;

import com.dradanor.orunningplus.bean.SportBean;

import java.util.List;

import app.mvp.base.MvpView;

public interface SportStatisticsView extends MvpView {
    void showSports(List<? extends SportBean> sportBeans);
}
