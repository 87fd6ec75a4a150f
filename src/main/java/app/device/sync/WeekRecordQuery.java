/*
 * Narrows the Realm query it receives to records of one MAC address in a given year, month and
 * week whose subsection flag is false. The four values are captured at construction and applied
 * each time invoke runs, which returns Unit.
 */
package app.device.sync;

import io.realm.RealmQuery;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WeekRecordQuery extends Lambda implements Function1 {
    public final String $macAddress;
    public final int $month;
    public final int $week;
    public final int $year;

    public WeekRecordQuery(String macAddress, int year, int month, int week) {
        super(1);
        this.$macAddress = macAddress;
        this.$year = year;
        this.$month = month;
        this.$week = week;
    }

    @Override
    public Object invoke(Object object) {
        RealmQuery realmQuery = (RealmQuery)object;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("macAddress", this.$macAddress);
        realmQuery.equalTo("year", this.$year);
        realmQuery.equalTo("month", this.$month);
        // Month and week are both matched, so a week that spans two months finds only the records
        // stored with the given month.
        realmQuery.equalTo("week", this.$week);
        // Only records with subsection set to false match.
        realmQuery.equalTo("subsection", false);
        return Unit.INSTANCE;
    }
}
