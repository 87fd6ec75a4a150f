/*
 * Builds the Realm filter for a blood-pressure history row. It matches a device address, the exact
 * systolic and diastolic values, and the calendar day of a Date. Time of day is not compared, so
 * two readings with equal pressures on the same day for the same device both match.
 */
package app.device.sync;

import io.realm.RealmQuery;

import java.util.Date;

import app.text.Helpers;
import app.util.DateUtils;
import kotlin.jvm.internal.Intrinsics;

public final class BloodPressureHistoryQuery extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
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
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("macAddress", this.macAddress);
        realmQuery.equalTo("sbp", this.sbp);
        realmQuery.equalTo("dbp", this.dbp);
        // The helpers derive year and month from the date and add each condition under the field
        // name given; the day condition is added directly.
        Helpers.filterByYear(this.date, realmQuery, "year");
        Helpers.filterByMonth(this.date, realmQuery, "month");
        realmQuery.equalTo("day", DateUtils.getDayOfMonth(this.date));
        realmQuery.equalTo("isHistory", (Boolean) true);
        return kotlin.Unit.INSTANCE;
    }
}
