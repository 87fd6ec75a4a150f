/*
 * Loads the sport records for the currently bound device from Realm, newest date first, and hands
 * them to the attached view. The view is held only between attachView and detachView. A load while
 * detached still runs the query but shows nothing.
 */
package app.statistics;

import com.dradanor.orunningplus.bean.SportBean;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import app.device.sync.UserDeviceManager;
import app.mvp.base.MvpView;

import java.util.List;

import io.realm.Sort;

import kotlin.jvm.internal.Intrinsics;

public final class SportStatisticsPresenterImpl implements SportStatisticsPresenter {
    public SportStatisticsView view;

    @Override
    public void attachView(SportStatisticsView mRootView) {
        Intrinsics.checkNotNullParameter((SportStatisticsView) mRootView, "mRootView");
        view = (SportStatisticsView) mRootView;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void loadStatistics() {
        String address = UserDeviceManager.getInstance().getDeviceInfo().getBleAddress();
        // Through SportsByAddressQuery, records stored with an empty macAddress are included
        // alongside those of this device.
        List<SportBean> sportBeans = RealmExtensionsKt.querySorted(new SportBean(), "date", Sort.DESCENDING, new SportsByAddressQuery(address));
        if (view != null) {
            view.showSports(sportBeans);
        }
    }
}
