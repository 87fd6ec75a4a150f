package app.weather;

import com.dradanor.orunningplus.bean.LocalWeatherBean;

import io.realm.RealmQuery;

import app.util.DateUtils;

import x.Unit;
import x.u.b.Function1;
import x.u.c.Intrinsics;
import x.u.c.Lambda;

/**
 * Stateless filter shared as a single instance.
 */
public final class RecentWeatherQuery extends Lambda implements Function1 {
    public final static RecentWeatherQuery instance = new RecentWeatherQuery();

    public RecentWeatherQuery() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        RealmQuery<LocalWeatherBean> realmQuery = (RealmQuery) o;
        Intrinsics.e(realmQuery, "$receiver");
        realmQuery.equalTo("isfuture", Boolean.FALSE);
        // The date is read on each call, so the shared instance always uses the current date.
        realmQuery.equalTo("date", DateUtils.Companion.currentDate());

        return Unit.INSTANCE;
    }
}
