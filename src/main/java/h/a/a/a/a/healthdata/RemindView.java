package h.a.a.a.a.healthdata;

import com.dradanor.orunningplus.bean.RemindBean;

import app.mvp.base.MvpView;

import java.util.List;

/**
 * Displays the reminder list handed over by RemindPresenter.
 */
public interface RemindView extends MvpView {
    void showReminds(List<? extends RemindBean> reminds);
}
