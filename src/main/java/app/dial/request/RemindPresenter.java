/*
 * Loads the reminders saved in Realm for the currently connected device and hands them to the
 * attached view. RemindQueryLambda supplies the query filter. The result is logged with the device
 * address and count, then de-duplicated before display.
 */
package app.dial.request;

import com.dradanor.orunningplus.bean.RemindBean;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import h.a.a.a.a.healthdata.RemindView;
import app.device.sync.UserDeviceManager;
import app.mvp.base.MvpView;
import app.text.Helpers;
import app.util.AppLogger;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.List;

public final class RemindPresenter implements h.a.a.a.a.healthdata.RemindPresenter {
    public RemindView view;

    @Override
    public void attachView(RemindView mvpView) {
        RemindView view = (RemindView) mvpView;
        Intrinsics.checkNotNullParameter(view, "mRootView");
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void loadReminds() {
        RemindBean query = new RemindBean();
        // Runs the Realm query with RemindQueryLambda as the filter, so it returns only rows for
        // this device's Bluetooth address with remind set to false.
        List<RemindBean> queryRemind = (List<RemindBean>) RealmExtensionsKt.query(query, RemindQueryLambda.INSTANCE);
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder append = Helpers.builder("address ");
        UserDeviceManager userDeviceManager = UserDeviceManager.instance;
        StringBuilder append2 = append.append(UserDeviceManager.getInstance().getDeviceInfo().getBleAddress())
                .append("   queryRemind  ");
        int size = queryRemind.size();
        logger.log(append2.append(size).toString());
        RemindView view2 = this.view;
        if (view2 != null) {
            Intrinsics.checkNotNullParameter(queryRemind, "$this$toMutableSet");
            // Passing the rows through a LinkedHashSet drops those that are equal by equals and
            // hashCode and keeps first-seen order; for example, A, B, A becomes A, B.
            view2.showReminds(kotlin.collections.CollectionsKt.toList(new LinkedHashSet<>(queryRemind)));
        }
    }
}
