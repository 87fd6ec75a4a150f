/*
 * Loads the ECG records stored for one day and the current device from Realm, newest first, logs
 * how many came back and hands them to the attached view. attachView sets the view and detachView
 * clears it. loadEcgData checks the view for null, so a load after detaching still runs the query
 * but shows nothing.
 */
package h.a.a.a.a.health.ecg;

import app.mvp.base.MvpView;
import app.util.AppLogger;
import app.util.DateUtils;
import app.text.Helpers;

import com.dradanor.orunningplus.bean.ECGBean;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import io.realm.RealmQuery;

import java.util.Date;
import java.util.List;

import io.realm.Sort;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EcgPresenterImpl implements EcgPresenter {
    public EcgView view;

    @Override
    public void attachView(EcgView mvpView) {
        this.view = mvpView;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void loadEcgData(Date date) {
        // Both values are final because the anonymous query builder captures them. The day becomes
        // a yyyy-MM-dd key that must match the stored dateStr exactly, and records must also match
        // the current device address.
        final String dateStr = DateUtils.formatDate(date, "yyyy-MM-dd");
        final String macAddress = Helpers.getBleAddress2();
        // newest first, limited to the selected day and the connected device
        List<? extends ECGBean> ecgList = RealmExtensionsKt.querySorted(new ECGBean(), "date", Sort.DESCENDING, new Function1() {

            @Override
            public Object invoke(Object receiver) {
                RealmQuery query = (RealmQuery) receiver;
                query.equalTo("dateStr", dateStr);
                query.equalTo("macAddress", macAddress);
                return Unit.INSTANCE;
            }
        });
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder builder = Helpers.newStringBuilder("getEcgData ");
        builder.append(ecgList.size());
        builder.append(' ');
        logger.info(builder.toString());
        EcgView ecgView = this.view;
        if (ecgView != null) {
            ecgView.showEcgData(ecgList);
        }
    }
}
