/*
 * Builds a Realm query filter that keeps records from the currently bound device whose date lies
 * between the two stored dates. It is passed as a one-argument function that receives the query to
 * narrow.
 */
package app.sport.strava;

import app.device.sync.UserDeviceManager;

import io.realm.RealmQuery;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SportDateQuery extends Lambda implements Function1 {
    public final Date startDate;
    public final Date endDate;

    public SportDateQuery(Date startDate, Date endDate) {
        // Arity 1: the function takes exactly one argument, the RealmQuery being built.
        super(1);
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public Object invoke(Object o) {
        RealmQuery query = (RealmQuery) o;
        Intrinsics.checkNotNullParameter(query, "$receiver");
        // The device address is looked up each time the filter runs, not when it is constructed,
        // so a device switch in between is picked up.
        query.equalTo("macAddress", UserDeviceManager.getInstance().getDeviceInfo().getBleAddress());
        query.between("date", this.startDate, this.endDate);
        return Unit.INSTANCE;
    }
}
