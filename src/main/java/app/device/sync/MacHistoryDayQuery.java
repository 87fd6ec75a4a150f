/*
 * A Realm query lambda that matches rows for one MAC address and history flag on the exact
 * calendar day of the captured date. It adds the year and month conditions through Helpers, then a
 * day condition from DateUtils.getDayOfMonth. That makes it narrower than the month-wide date
 * query.
 */
package app.device.sync;

import app.util.DateUtils;
import app.text.Helpers;
import io.realm.RealmQuery;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MacHistoryDayQuery extends Lambda implements Function1 {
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
        realmQuery.equalTo("day", DateUtils.getDayOfMonth(this.$date));
        return Unit.INSTANCE;
    }

    public MacHistoryDayQuery(String str, boolean z, Date date) {
        super(1);
        this.$macAddress = str;
        this.$isHistory = z;
        this.$date = date;
    }
}
