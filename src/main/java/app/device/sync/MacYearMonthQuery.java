/*
 * A Realm query lambda that matches rows for one MAC address in a given year and month. It adds no
 * isHistory condition. The constructor order is address, year, month, and the ints are compared
 * directly against the stored fields.
 */
package app.device.sync;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MacYearMonthQuery extends Lambda implements Function1 {
    public final int $month;
    public final String $macAddress;
    public final int $year;

    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("macAddress", this.$macAddress);
        realmQuery.equalTo("year", this.$year);
        realmQuery.equalTo("month", this.$month);
        return Unit.INSTANCE;
    }

    public MacYearMonthQuery(String str, int i, int i2) {
        super(1);
        this.$macAddress = str;
        this.$year = i;
        this.$month = i2;
    }
}
