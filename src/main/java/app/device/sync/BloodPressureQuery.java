package app.device.sync;

import app.text.Helpers;
import app.util.DateUtils;
import io.realm.RealmQuery;
import x.Unit;
import x.u.b.Function1;
import x.u.c.Intrinsics;
import x.u.c.Lambda;

import java.util.Date;

/**
 * Query filter for one device's history reading with these exact pressure values on the calendar
 * day of $date.
 */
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
        Intrinsics.e(realmQuery, "$receiver");
        realmQuery.f("macAddress", this.$macAddress);
        realmQuery.e("sbp", this.$sbp);
        realmQuery.e("dbp", this.$dbp);
        // Only the year, month and day of $date are used. Its time of day plays no part.
        Helpers.equalYear(this.$date, realmQuery, "year");
        Helpers.equalMonth(this.$date, realmQuery, "month");
        realmQuery.e("day", DateUtils.getDayOfMonth(this.$date));
        realmQuery.c("isHistory", (Boolean) true);
        return Unit.a;
    }
}
