/*
 * Builds the filter for one stored blood-oxygen history record. The constructor captures a device
 * address, a reading and a timestamp split into separate fields, and invoke later applies them to
 * the Realm query it receives as its single argument. Each condition is an exact equalTo, and
 * Realm joins them with AND, so a row matches only when all eight captured values agree and its
 * history flag is true. invoke returns Unit, so the caller runs the query afterwards.
 */
package app.device.sync;

import io.realm.RealmQuery;

import kotlin.jvm.internal.Intrinsics;

public final class BloodOxygenHistoryQuery extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final String macAddress;
    public final int bo;
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    public final int second;

    public BloodOxygenHistoryQuery(String str, int bo, int year, int month, int day, int hour, int minute, int second) {
        // super(1) passes the arity of the Kotlin Lambda base: one argument, the query.
        super(1);
        this.macAddress = str;
        this.bo = bo;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("macAddress", this.macAddress);
        realmQuery.equalTo("bloodOxygen", this.bo);
        realmQuery.equalTo("year", this.year);
        realmQuery.equalTo("month", this.month);
        realmQuery.equalTo("day", this.day);
        realmQuery.equalTo("hour", this.hour);
        realmQuery.equalTo("minute", this.minute);
        realmQuery.equalTo("second", this.second);
        // Limits matches to rows flagged as history, excluding rows whose isHistory is false.
        realmQuery.equalTo("isHistory", (Boolean) true);
        return kotlin.Unit.INSTANCE;
    }
}
