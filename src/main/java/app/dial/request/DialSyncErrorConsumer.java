/*
 * Handles a failed server-time request by calling showLoading on the presenter's view when one is
 * attached; unlike DialListErrorConsumer, it logs nothing.
 */
package app.dial.request;

import h.a.a.a.a.healthdata.DialView;
import io.reactivex.functions.Consumer;

public final class DialSyncErrorConsumer<T> implements Consumer<Throwable> {
    public final DialPresenter presenter;

    public DialSyncErrorConsumer(DialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable it) {
        DialView view = this.presenter.view;
        if (view != null) {
            view.showLoading();
        }
    }
}
