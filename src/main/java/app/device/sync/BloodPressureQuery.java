/*
 * Realm query filter, written as a one-argument Kotlin function, that narrows a query to history
 * blood pressure records. A record matches only if it has the captured device address, exactly the
 * given systolic and diastolic values, and the calendar day of the captured date. The constructor
 * captures these values, and invoke adds equality conditions to the passed RealmQuery and returns
 * Unit.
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

public final class BloodPressureQuery extends Lambda implements Function1 {
    public final Date $date;
    public final int $dbp;
    public final String $macAddress;
    public final int $sbp;

    public BloodPressureQuery(String macAddress, int sbp, int dbp, Date date) {
        super(1);
        this.$macAddress = macAddress;
        this.$sbp = sbp;
        this.$dbp = dbp;
        this.$date = date;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("macAddress", this.$macAddress);
        realmQuery.equalTo("sbp", this.$sbp);
        realmQuery.equalTo("dbp", this.$dbp);
        // Year, month and day are matched as separate fields, so records from any time of day on
        // that date match.
        Helpers.equalYear(this.$date, realmQuery, "year");
        Helpers.equalMonth(this.$date, realmQuery, "month");
        realmQuery.equalTo("day", DateUtils.getDayOfMonth(this.$date));
        realmQuery.equalTo("isHistory", (Boolean) true);
        return Unit.INSTANCE;
    }
}
