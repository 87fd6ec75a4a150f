/*
 * Filters sport records to the stored date's year and month, and to one model unless type is 0. It
 * builds two runs of conditions joined by or(): one for the given address and one for records with
 * an empty macAddress.
 */
package h.a.a.a.a.healthdata;

import com.dradanor.orunningplus.bean.SportBean;

import app.util.DateUtils;
import app.util.AppLogger;
import app.text.Helpers;

import io.realm.RealmQuery;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SportDateQuery implements Function1<RealmQuery<SportBean>, Unit> {

    public final Date date;
    public final int type;
    public final String address;

    public SportDateQuery(Date date, int type, String address) {
        this.date = date;
        this.type = type;
        this.address = address;
    }

    @Override
    public Unit invoke(RealmQuery<SportBean> query) {
        // Calling toString on date means a null date throws here, before any condition is added.
        AppLogger.debug("getDate: date = " + date.toString());
        // type 0 matches every sport model
        if (type != 0) {
            query.equalTo("model", type);
        }
        Helpers.filterByYear(date, query, "year");
        Helpers.filterByMonth(date, query, "month");
        query.equalTo("macAddress", address);
        // or records stored without a device address
        query.or();

        // The model, year and month limits are repeated so the empty-address run faces the same
        // type and date limits; with type 5, both runs require model 5.
        if (type != 0) {
            query.equalTo("model", type);
        }
        Helpers.filterByYear(date, query, "year");
        query.equalTo("month", DateUtils.getMonth(date));
        query.equalTo("macAddress", "");
        return Unit.INSTANCE;
    }
}
