/*
 * Logs each cloud watch-face response and passes it to showCloudDial only when its error code is 0
 * and a view is attached.
 */
package app.dial.request;

import com.dradanor.orunningplus.bean.DialFitCloudBean;

import h.a.a.a.a.healthdata.DialView;
import app.util.AppLogger;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class MoreWatchFacesConsumer<T> implements Consumer<DialFitCloudBean> {
    public final DialPresenter presenter;

    public MoreWatchFacesConsumer(DialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(DialFitCloudBean it) {
        AppLogger.INSTANCE.log("requestMoreWatchFaces: it = " + it);
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // A nonzero code, such as 1, leaves the view unchanged and raises no error.
        if (it.getErrorCode() == 0) {
            DialView presnter = this.presenter.view;
            if (presnter != null) {
                presnter.showCloudDial(it);
            }
        }
    }
}
