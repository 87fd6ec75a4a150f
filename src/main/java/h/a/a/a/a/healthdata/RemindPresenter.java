package h.a.a.a.a.healthdata;

import app.mvp.base.Presenter;

/**
 * Presenter whose only operation loads reminders for its attached RemindView.
 */
public interface RemindPresenter extends Presenter<RemindView> {
    void loadReminds();
}
