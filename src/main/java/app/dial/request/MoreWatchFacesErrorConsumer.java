/*
 * Logs a failed cloud watch-face request with its throwable under a requestMoreWatchFaces prefix,
 * then calls showLoading on the presenter's view if one is attached.
 */
package app.dial.request;

import h.a.a.a.a.healthdata.DialView;
import app.text.Helpers;
import app.util.AppLogger;
import io.reactivex.functions.Consumer;

public final class MoreWatchFacesErrorConsumer<T> implements Consumer<Throwable> {
    public final DialPresenter presenter;

    public MoreWatchFacesErrorConsumer(DialPresenter presnter) {
        this.presenter = presnter;
    }

    @Override
    public void accept(Throwable it) {
        Helpers.logThrowable("requestMoreWatchFaces: 请求表盘失败 ", it, AppLogger.INSTANCE);
        DialView view = this.presenter.view;
        if (view != null) {
            view.showLoading();
        }
    }
}
