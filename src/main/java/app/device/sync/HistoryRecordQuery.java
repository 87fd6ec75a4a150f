/*
 * Kotlin-style lambda that narrows a Realm query to one history record. It adds equality filters
 * on MAC address, the history flag, each date-time field down to the second, and the temperature.
 * The values are captured at construction, so one instance always matches the same exact reading.
 */
package app.device.sync;

import io.realm.RealmQuery;

public final class HistoryRecordQuery extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final String macAddress;
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    public final int second;
    public final float temp;

    @Override
    public Object invoke(Object receiver) {
        RealmQuery query = (RealmQuery) receiver;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(query, "$receiver");
        query.equalTo("macAddress", macAddress);
        query.equalTo("isHistory", Boolean.TRUE);
        query.equalTo("year", year);
        query.equalTo("month", month);
        query.equalTo("day", day);
        query.equalTo("hour", hour);
        query.equalTo("minute", minute);
        query.equalTo("second", second);
        // This is exact float equality, so 36.5f matches only a stored 36.5f and not a nearby
        // value such as 36.49f.
        query.equalTo("temp", temp);
        // Filters are added to the receiver in place; the Unit return only satisfies Function1.
        return kotlin.Unit.INSTANCE;
    }

    public HistoryRecordQuery(String macAddress, int year, int month, int day, int hour, int minute, int second, float temp) {
        // Arity 1 matches the single RealmQuery receiver.
        super(1);
        this.macAddress = macAddress;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.temp = temp;
    }
}
