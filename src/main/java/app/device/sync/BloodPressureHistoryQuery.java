package app.device.sync;

import io.realm.RealmQuery;

import java.util.Date;

import app.text.Helpers;
import app.util.DateUtils;
import x.u.c.h_2;

/**
 * Query for a history record (isHistory true). It uses the MAC address, sbp, dbp and parts of
 * date.
 */
public final class BloodPressureHistoryQuery extends x.u.c.i implements x.u.b.l {
    public final String macAddress;
    public final int sbp;
    public final int dbp;
    public final Date date;

    public BloodPressureHistoryQuery(String str, int sbp, int dbp, Date date) {
        super(1);
        this.macAddress = str;
        this.sbp = sbp;
        this.dbp = dbp;
        this.date = date;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        h_2.e(realmQuery, "$receiver");
        realmQuery.f("macAddress", this.macAddress);
        realmQuery.e("sbp", this.sbp);
        realmQuery.e("dbp", this.dbp);
        Helpers.filterByEndDate(this.date, realmQuery, "year");
        Helpers.filterByStartDate(this.date, realmQuery, "month");
        // The day part comes from date, as the day of the month.
        realmQuery.e("day", DateUtils.getDayOfMonth(this.date));
        realmQuery.c("isHistory", (Boolean) true);
        return x.o_2.a;
    }
}
