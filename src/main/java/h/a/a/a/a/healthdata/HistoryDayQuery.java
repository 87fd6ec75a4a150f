/*
 * Narrows a Realm heart-rate query to one day on the current device, keeping only rows whose
 * isHistory flag is false. It then adds year and month conditions through Helpers and matches the
 * day of month.
 */
package h.a.a.a.a.healthdata;

import com.dradanor.orunningplus.bean.HeartRateBean;

import app.util.DateUtils;
import app.device.sync.UserDeviceManager;
import app.text.Helpers;

import io.realm.RealmQuery;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HistoryDayQuery implements Function1<RealmQuery<HeartRateBean>, Unit> {

    public final Date date;

    public HistoryDayQuery(Date date) {
        this.date = date;
    }

    @Override
    public Unit invoke(RealmQuery<HeartRateBean> p1) {
        // The address is read each time invoke runs, so the filter follows the device bound at
        // query time.
        p1.equalTo("macAddress", UserDeviceManager.getInstance().getDeviceInfo().getBleAddress());
        p1.equalTo("isHistory", Boolean.FALSE);
        Helpers.filterByYear(date, p1, "year");
        Helpers.filterByMonth(date, p1, "month");
        p1.equalTo("day", DateUtils.getDayOfMonth(date));
        return Unit.INSTANCE;
    }
}
