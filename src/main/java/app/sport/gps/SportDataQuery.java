package app.sport.gps;

import com.dradanor.orunningplus.function.main.startSport.GpsSportActivity;

import io.realm.RealmFieldType;
import io.realm.RealmQuery;
import io.realm.internal.TableQuery;

import v.b.v0.t.FieldDescriptor;
import kotlin.jvm.internal.Intrinsics;

/**
 * Query filter run with a RealmQuery as its receiver; it narrows to the record whose sport time,
 * step, calorie and distance values match the activity and whose date matches the given year,
 * month and day.
 */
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
        realmQuery.f("macAddress", "");
        Long sportTime = activity.sportTime;
        realmQuery.b.b();
        FieldDescriptor realmFieldInfo = realmQuery.d_4.f("sportTime", RealmFieldType.INTEGER);
        // "sportTime" must be null when the activity has no time, else equal to it
        if (sportTime == null) {
            realmQuery.c.a(realmFieldInfo.d(), realmFieldInfo.e());
        } else {
            TableQuery tableQuery = realmQuery.c;
            long[] columnIndices = realmFieldInfo.d();
            long[] tablePointers = realmFieldInfo.e();
            // The Long is unboxed only on this branch, where it is known to be non-null.
            long time = sportTime;
            tableQuery.nativeEqual(tableQuery.c, columnIndices, tablePointers, time);
            tableQuery.d = false;
        }
        realmQuery.e("step", activity.totalStep);
        realmQuery.d("calories", activity.calories);
        realmQuery.d("distance", activity.distance);
        realmQuery.e("year", year);
        realmQuery.e("month", month);
        realmQuery.e("day", day);
        return kotlin.Unit.INSTANCE;
    }
}
