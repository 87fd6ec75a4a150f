/*
 * Builds the filter for a Realm query that looks up a stored sport record matching the activity's
 * current totals. Called with the query as its only argument, it adds equality conditions on
 * macAddress, sport time, steps, calories, distance, and the year, month and day given at
 * construction, then returns Unit.
 */
package app.sport.gps;

import com.dradanor.orunningplus.function.main.startSport.GpsSportActivity;

import io.realm.RealmQuery;

import kotlin.jvm.internal.Intrinsics;

public final class SportDataQuery extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final GpsSportActivity activity;
    public final int year;
    public final int month;
    public final int day;

    public SportDataQuery(GpsSportActivity activity, int year, int month, int day) {
        super(1);
        this.activity = activity;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public Object invoke(Object value) {
        RealmQuery realmQuery = (RealmQuery) value;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("macAddress", "");
        Long sportTime = activity.sportTime;
        // "sportTime" must be null when the activity has no time, else equal to it
        if (sportTime == null) {
            realmQuery.isNull("sportTime");
        } else {
            realmQuery.equalTo("sportTime", sportTime);
        }
        // Each of these values is read from the activity when invoke runs, not when the filter is
        // built, so later changes to the totals change what matches.
        realmQuery.equalTo("step", activity.totalStep);
        realmQuery.equalTo("calories", activity.calories);
        realmQuery.equalTo("distance", activity.distance);
        realmQuery.equalTo("year", year);
        realmQuery.equalTo("month", month);
        realmQuery.equalTo("day", day);
        return kotlin.Unit.INSTANCE;
    }
}
