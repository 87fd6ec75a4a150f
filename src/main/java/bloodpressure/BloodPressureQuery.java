/*
 * Builds a Realm filter for the bound device's blood pressure records from the given calendar day,
 * sorted by date. The sort order shapes both the list the view shows and which reading wins on
 * ties in the presenter.
 */
package bloodpressure;

import app.device.sync.UserDeviceManager;
import app.util.DateUtils;

import io.realm.RealmQuery;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.realm.Sort;

public final class BloodPressureQuery extends Lambda implements Function1 {
    public final Date date;

    public BloodPressureQuery(Date date) {
        // Arity 1: the single argument is the RealmQuery to narrow.
        super(1);
        this.date = date;
    }

    @Override
    public Object invoke(Object o) {
        RealmQuery query = (RealmQuery) o;
        Intrinsics.checkNotNullParameter(query, "$receiver");
        query.equalTo("macAddress", UserDeviceManager.getInstance().getDeviceInfo().getBleAddress());
        DateUtils.Companion helper = DateUtils.Companion;
        Date date = this.date;
        // Day matching uses the stored year, month and day fields, so time of day plays no part.
        query.equalTo("year", helper.getYear(date));
        query.equalTo("month", helper.getMonth(date));
        query.equalTo("day", helper.getDayOfMonth(date));
        // The presenter relies on this order to prefer newer readings on ties (sort checks the realm is still valid).
        query.sort("date", Sort.DESCENDING);
        return Unit.INSTANCE;
    }
}
