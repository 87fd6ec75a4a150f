/*
 * Logs a failed watch-face list request with its throwable and, if a view is still attached, calls
 * its showLoading method; after detachView the error is only logged.
 */
package app.dial.request;

import h.a.a.a.a.healthdata.DialView;
import app.text.Helpers;
import app.util.AppLogger;
import io.reactivex.functions.Consumer;

public final class DialListErrorConsumer<T> implements Consumer<Throwable> {
    public final DialPresenter presenter;

    public DialListErrorConsumer(DialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable it) {
        Helpers.logThrowable("请求表盘失败 ", it, AppLogger.INSTANCE);
        DialView view = presenter.view;
        if (view != null) {
            view.showLoading();
        }
    }
}
