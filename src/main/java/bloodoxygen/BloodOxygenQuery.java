/*
 * Builds a Realm filter that keeps the bound device's blood oxygen records from the calendar day
 * of the given date. Time of day is ignored.
 */
package bloodoxygen;

import app.device.sync.UserDeviceManager;
import app.util.DateUtils;

import io.realm.RealmQuery;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BloodOxygenQuery extends Lambda implements Function1 {
    public final Date date;

    public BloodOxygenQuery(Date date) {
       super(1);
        this.date = date;
    }

    @Override
    public Object invoke(Object o) {
        RealmQuery query = (RealmQuery) o;
        Intrinsics.checkNotNullParameter(query, "$receiver");
        // The device address is resolved when the filter runs, not at construction.
        query.equalTo("macAddress", UserDeviceManager.getInstance().getDeviceInfo().getBleAddress());
        DateUtils.Companion helper = DateUtils.Companion;
        Date date = this.date;
        // Matches stored year, month and day fields separately, as split by the date helper,
        // rather than a time range. No sort is applied, so result order is left to Realm.
        query.equalTo("year", helper.getYear(date));
        query.equalTo("month", helper.getMonth(date));
        query.equalTo("day", helper.getDayOfMonth(date));
        return Unit.INSTANCE;
    }
}
