package app.temperature.history;

import app.device.sync.UserDeviceManager;
import app.util.DateUtils;

import io.realm.RealmQuery;

import java.util.Date;

import x.o_2;
import x.u.b.l;
import x.u.c.i;

/**
 * Realm filter for loadDate: history readings from the current device's BLE address on the date's
 * year, month and day.
 */
public final class TempDateQuery extends i implements l {
    public final Date date;

    public TempDateQuery(Date date) {
        super(1);
        this.date = date;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        realmQuery.equalTo("macAddress", UserDeviceManager.getInstance().getDeviceInfo().getBleAddress());
        realmQuery.equalTo("isHistory", Boolean.TRUE);
        realmQuery.equalTo("year", DateUtils.Companion.getYear(this.date));
        realmQuery.equalTo("month", DateUtils.Companion.getMonth(this.date));
        realmQuery.equalTo("day", DateUtils.Companion.getDayOfMonth(this.date));
        return o_2.a;
    }
}
