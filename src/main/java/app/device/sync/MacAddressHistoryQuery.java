/*
 * Builds a Realm filter that matches a device's rows by exact date and time fields down to the
 * second and by temperature. Each condition is joined with AND. Unlike the blood-oxygen history
 * query, it requires isHistory to be false.
 */
package app.device.sync;

import io.realm.RealmQuery;

import kotlin.jvm.internal.Intrinsics;

public final class MacAddressHistoryQuery extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final String macAddress;
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    public final int second;
    public final float temp;

    public MacAddressHistoryQuery(String str, int year, int month, int day, int hour, int minute, int second, float temp) {
        super(1);
        this.macAddress = str;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.temp = temp;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("macAddress", this.macAddress);
        // Realm ANDs the conditions whatever their order, so putting the flag first does not
        // change which rows match.
        realmQuery.equalTo("isHistory", (Boolean) false);
        realmQuery.equalTo("year", this.year);
        realmQuery.equalTo("month", this.month);
        realmQuery.equalTo("day", this.day);
        realmQuery.equalTo("hour", this.hour);
        realmQuery.equalTo("minute", this.minute);
        realmQuery.equalTo("second", this.second);
        // This is a float equality test: the stored temp must equal the captured float bit for
        // bit, so a value rounded differently elsewhere will not match.
        realmQuery.equalTo("temp", this.temp);
        return kotlin.Unit.INSTANCE;
    }
}
