package app.remind.alarm;

import app.mvp.base.MvpView;

import java.util.List;

/**
 * Receives session end, route drawing and text messages, as declared through MvpView.
 */
public interface SportPresenter extends MvpView {

    void onSportFinished();

    void drawRoute(List<String> points, List<String> latlngDescript, int distance, int duration);

    void showMessage(String str);
}
