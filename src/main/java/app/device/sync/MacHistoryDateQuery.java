/*
 * A Realm query lambda that matches rows for one MAC address and history flag within the year and
 * month of the captured date. The year and month conditions come from Helpers, so every day of
 * that month matches. The constructor takes the arguments in the order address, history flag,
 * date.
 */
package app.device.sync;

import app.text.Helpers;
import io.realm.RealmQuery;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MacHistoryDateQuery extends Lambda implements Function1 {
    public final Date $date;
    public final boolean $isHistory;
    public final String $macAddress;

    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("macAddress", this.$macAddress);
        realmQuery.equalTo("isHistory", Boolean.valueOf(this.$isHistory));
        Helpers.equalToYear(this.$date, realmQuery, "year");
        Helpers.equalToMonth(this.$date, realmQuery, "month");
        return Unit.INSTANCE;
    }

    public MacHistoryDateQuery(String str, boolean z, Date date) {
        super(1);
        this.$macAddress = str;
        this.$isHistory = z;
        this.$date = date;
    }
}
