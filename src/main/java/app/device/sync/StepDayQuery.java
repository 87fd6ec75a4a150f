/*
 * Realm query filter, written as a one-argument Kotlin function, that selects the history step
 * records of one device on one calendar day. It matches address, year, month and day and requires
 * isHistory to be true. StepChangeListener2 uses it to read the day's earlier hours before it
 * replaces the current one.
 */
package app.device.sync;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StepDayQuery extends Lambda implements Function1 {
    public final int $day;
    public final String $macAddress;
    public final int $month;
    public final int $year;

    public StepDayQuery(String str, int i, int i2, int i3) {
        super(1);
        this.$macAddress = str;
        this.$year = i;
        this.$month = i2;
        this.$day = i3;
    }

    @Override
    public Object invoke(Object realmQuery) {
        RealmQuery realmQuery2 = (RealmQuery) realmQuery;
        Intrinsics.checkNotNullParameter(realmQuery2, "$receiver");
        realmQuery2.equalTo("macAddress", this.$macAddress);
        realmQuery2.equalTo("year", this.$year);
        realmQuery2.equalTo("month", this.$month);
        realmQuery2.equalTo("day", this.$day);
        realmQuery2.equalTo("isHistory", Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
