/*
 * Copies the time from the server's authorization response into the presenter's lastSyncTime. The
 * presenter compares that value with the stored DIAL_SYNC_TIME to decide whether its cached dial
 * list has expired.
 */
package app.dial.request;

import com.dradanor.orunningplus.bean.FirmAuthorization;

import io.reactivex.functions.Consumer;

public final class AuthorizationConsumer<T> implements Consumer<FirmAuthorization> {
    public final DialPresenter presenter;

    public AuthorizationConsumer(DialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(FirmAuthorization it) {
        this.presenter.lastSyncTime = it.getTime();
    }
}
