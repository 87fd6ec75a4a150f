package bloodpressure;

import app.device.sync.UserDeviceManager;
import app.util.DateUtils;

import io.realm.RealmQuery;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import v.b.d0_2;

/**
 * Query filter for blood pressure readings of the current device on one calendar day, passing a
 * descending order on the date field.
 */
public final class BloodPressureQuery extends Lambda implements Function1 {
    public final Date date;

    public BloodPressureQuery(Date date) {
        super(1);
        this.date = date;
    }

    @Override
    public Object invoke(Object o) {
        RealmQuery query = (RealmQuery) o;
        Intrinsics.e(query, "$receiver");
        // The device address is read each time the query runs, not when this object is built.
        query.f("macAddress", UserDeviceManager.getInstance().getDeviceInfo().getBleAddress());
        DateUtils.Companion helper = DateUtils.Companion;
        Date date = this.date;
        query.e("year", helper.getYear(date));
        query.e("month", helper.getMonth(date));
        query.e("day", helper.getDayOfMonth(date));
        d0_2 sortOrder = d0_2.DESCENDING;
        // make sure the realm is still valid before sorting
        query.b.b();
        // The presenter relies on this order to prefer newer readings on ties.
        query.m(new String[]{"date"}, new d0_2[]{sortOrder});
        return Unit.INSTANCE;
    }
}
