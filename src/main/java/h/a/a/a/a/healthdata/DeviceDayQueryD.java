/*
 * Narrows a Realm temperature (TempBean) query to one day on the current device: it matches the
 * BLE address, then adds year and month conditions through Helpers, then matches the day of month.
 */
package h.a.a.a.a.healthdata;

import com.dradanor.orunningplus.bean.TempBean;

import app.util.DateUtils;
import app.device.sync.UserDeviceManager;
import app.text.Helpers;

import io.realm.RealmQuery;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeviceDayQueryD implements Function1<RealmQuery<TempBean>, Unit> {

    public final Date date;

    public DeviceDayQueryD(Date date) {
        this.date = date;
    }

    @Override
    public Unit invoke(RealmQuery<TempBean> p1) {
        // The address is read at invoke time rather than in the constructor, so it follows the
        // device bound when the query runs.
        p1.equalTo("macAddress", UserDeviceManager.getInstance().getDeviceInfo().getBleAddress());
        Helpers.filterByYear(date, p1, "year");
        Helpers.filterByMonth(date, p1, "month");
        p1.equalTo("day", DateUtils.getDayOfMonth(date));
        return Unit.INSTANCE;
    }
}
