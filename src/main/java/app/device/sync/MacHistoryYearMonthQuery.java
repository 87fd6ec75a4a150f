/*
 * A Realm query lambda that matches rows for one MAC address and history flag in a given year and
 * month, passed as plain ints rather than as a Date. The constructor order is address, history
 * flag, year, month. The month must use the same numbering as the stored month field.
 */
package app.device.sync;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MacHistoryYearMonthQuery extends Lambda implements Function1 {
    public final boolean $isHistory;
    public final String $macAddress;
    public final int $month;
    public final int $year;

    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("macAddress", this.$macAddress);
        realmQuery.equalTo("isHistory", Boolean.valueOf(this.$isHistory));
        realmQuery.equalTo("year", this.$year);
        realmQuery.equalTo("month", this.$month);
        return Unit.INSTANCE;
    }

    public MacHistoryYearMonthQuery(String str, boolean z, int i, int i2) {
        super(1);
        this.$macAddress = str;
        this.$isHistory = z;
        this.$year = i;
        this.$month = i2;
    }
}
