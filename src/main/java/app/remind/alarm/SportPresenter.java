package app.remind.alarm;

import app.mvp.base.MvpView;

import java.util.List;

/**
 * The reminder editing screen: the tip for a refused time, the time picker and the chosen time.
 */
public interface SportPresenter extends MvpView {

    void showRemindTip();

    void showTimePicker(List<String> hours, List<String> minutes, int position1, int position2);

    void showTime(String time);
}
