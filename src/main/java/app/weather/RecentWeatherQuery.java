/*
 * Realm filter that selects today's current-weather records (isfuture false). It captures nothing,
 * so a single static instance is shared.
 */
package app.weather;

import com.dradanor.orunningplus.bean.LocalWeatherBean;

import io.realm.RealmQuery;

import app.util.DateUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecentWeatherQuery extends Lambda implements Function1 {
    public final static RecentWeatherQuery instance = new RecentWeatherQuery();

    public RecentWeatherQuery() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        RealmQuery<LocalWeatherBean> realmQuery = (RealmQuery) o;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("isfuture", Boolean.FALSE);
        // The date is read on each invoke, so the shared instance always filters on the current
        // day.
        realmQuery.equalTo("date", DateUtils.formatDate(new java.util.Date(), "yyyy-M-d"));

        return Unit.INSTANCE;
    }
}
