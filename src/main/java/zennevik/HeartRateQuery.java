/*
 * Builds a Realm filter for heart rate records of one device and date. How far it narrows depends
 * on the fragment's current view type. Year and month are applied first through shared helpers.
 * The type then adds either a day or a week-of-year match, both limited to history records.
 */
package zennevik;

import com.dradanor.orunningplus.function.details.heartDetails.ZenneVikFragment;

import app.text.Helpers;
import app.util.DateUtils;

import io.realm.RealmQuery;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HeartRateQuery extends Lambda implements Function1 {

    /**
     * Read on each run, so the filter follows the fragment's type at query time, not at
     * construction.
     */
    public final ZenneVikFragment fragment;

    public final String macAddress;

    public final Date date;

    public HeartRateQuery(ZenneVikFragment fragment, String macAddress, Date date) {
       super(1);
       this.fragment = fragment;
        this.macAddress = macAddress;
        this.date = date;
    }

    @Override
    public Object invoke(Object o) {
        RealmQuery query = (RealmQuery) o;
        Intrinsics.checkNotNullParameter(query, "$receiver");
        query.equalTo("macAddress", this.macAddress);
        Helpers.filterByYear(this.date, query, "year");
        Helpers.filterByMonth(this.date, query, "month");
        // Any other type adds no day, week or history condition, leaving only the device, year and
        // month filters.
        int type = this.fragment.currentType;
        // 0: one day, 1: one week
        if (type == 0) {
            Integer day = DateUtils.getDayOfMonth(this.date);
            query.equalTo("day", day);
            query.equalTo("isHistory", Boolean.TRUE);
        } else if (type == 1) {
            // Week matching uses the week of year computed from the date, so week 10 matches
            // records tagged week 10.
            query.equalTo("week", DateUtils.Companion.getWeekOfYear(this.date));
            query.equalTo("isHistory", Boolean.TRUE);
        }

        return Unit.INSTANCE;
    }
}
