/*
 * Narrows a Realm blood-pressure (BPBean) query to one day on the current device: it matches the
 * BLE address, then adds year and month conditions through Helpers, then matches the day of month.
 */
package h.a.a.a.a.healthdata;

import com.dradanor.orunningplus.bean.BPBean;

import app.util.DateUtils;
import app.device.sync.UserDeviceManager;
import app.text.Helpers;

import io.realm.RealmQuery;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeviceDayQueryC implements Function1<RealmQuery<BPBean>, Unit> {

    public final Date date;

    public DeviceDayQueryC(Date date) {
        this.date = date;
    }

    @Override
    public Unit invoke(RealmQuery<BPBean> p1) {
        p1.equalTo("macAddress", UserDeviceManager.getInstance().getDeviceInfo().getBleAddress());
        Helpers.filterByYear(date, p1, "year");
        Helpers.filterByMonth(date, p1, "month");
        // With no or() in between, Realm ANDs these conditions, so a record must pass every one to
        // be returned.
        p1.equalTo("day", DateUtils.getDayOfMonth(date));
        return Unit.INSTANCE;
    }
}
