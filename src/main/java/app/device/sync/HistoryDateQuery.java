/*
 * Builds a Realm query filter for records of one MAC address and history flag whose year, month
 * and week match a given date. The captured values are applied to the query each time invoke runs,
 * and it returns Unit.
 */
package app.device.sync;

import app.text.Helpers;
import app.util.DateUtils;
import io.realm.RealmQuery;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Date;

public final class HistoryDateQuery extends Lambda implements Function1 {
    public final String $macAddress;
    public final Date $date;
    public final boolean $isHistory;

    public HistoryDateQuery(String macAddress, boolean isHistory, Date date) {
        super(1);
        this.$macAddress = macAddress;
        this.$isHistory = isHistory;
        this.$date = date;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery)obj;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("macAddress", this.$macAddress);
        realmQuery.equalTo("isHistory", this.$isHistory);
        // Year and month are matched through helpers that take the date, the query and a field
        // name. The week comes from getWeekOfYear, and no day field is checked, so any record in
        // that week and month matches.
        Helpers.equalToYear(this.$date, realmQuery, "year");
        Helpers.equalToMonth(this.$date, realmQuery, "month");
        realmQuery.equalTo("week", DateUtils.Companion.getWeekOfYear(this.$date));
        return Unit.INSTANCE;
    }
}
