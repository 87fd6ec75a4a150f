/*
 * Realm query filter, written as a one-argument Kotlin function, that limits results to one device
 * address and to dates between the two given bounds. WatchSettings.onMovementMeasureResult uses it
 * to collect the stored heart-rate readings that fall inside a workout.
 */
package app.device.sync;

import io.realm.RealmQuery;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DateRangeQuery extends Lambda implements Function1 {
    public final Date $date;
    public final Date $endDate;
    public final String $address$inlined;

    public DateRangeQuery(Date date, Date date2, String str) {
        super(1);
        this.$date = date;
        this.$endDate = date2;
        this.$address$inlined = str;
    }

    /**
     * Adds both conditions to the given query in place and returns Unit; a null query throws
     * before any condition is added.
     */
    @Override
    public Object invoke(Object realmQuery) {
        RealmQuery realmQuery2 = (RealmQuery) realmQuery;
        Intrinsics.checkNotNullParameter(realmQuery2, "$receiver");
        realmQuery2.equalTo("macAddress", this.$address$inlined);
        realmQuery2.between("date", this.$date, this.$endDate);
        return Unit.INSTANCE;
    }
}
