/*
 * Builds the Realm filter that selects the current device's history temperature records for a
 * single calendar day. Each equalTo adds to the same query, so a record must match the device
 * address, the history flag, and the year, month and day taken from the given date.
 */
package app.temperature.history;

import app.device.sync.UserDeviceManager;
import app.util.DateUtils;

import io.realm.RealmQuery;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TempDateQuery extends Lambda implements Function1 {
    public final Date date;

    public TempDateQuery(Date date) {
        super(1);
        this.date = date;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        // The address is read on each invocation, so the results follow whichever device is
        // current when the query runs.
        realmQuery.equalTo("macAddress", UserDeviceManager.getInstance().getDeviceInfo().getBleAddress());
        realmQuery.equalTo("isHistory", Boolean.TRUE);
        realmQuery.equalTo("year", DateUtils.Companion.getYear(this.date));
        realmQuery.equalTo("month", DateUtils.Companion.getMonth(this.date));
        realmQuery.equalTo("day", DateUtils.Companion.getDayOfMonth(this.date));
        return Unit.INSTANCE;
    }
}
