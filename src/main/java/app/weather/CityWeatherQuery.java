/*
 * Realm filter matching forecast records (isfuture true) dated today and stored under the same
 * city name as the given weather record.
 */
package app.weather;

import com.dradanor.orunningplus.bean.LocalWeatherBean;

import io.realm.RealmQuery;

import app.util.DateUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CityWeatherQuery extends Lambda implements Function1 {
    public final LocalWeatherBean weather;

    public CityWeatherQuery(LocalWeatherBean weather) {
        super(1);
        this.weather = weather;
    }

    @Override
    public Object invoke(Object o) {
        RealmQuery<LocalWeatherBean> realmQuery = (RealmQuery) o;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("isfuture", Boolean.TRUE);
        // The pattern yyyy-M-d has no zero padding on month or day, so stored dates must use the
        // same unpadded form to match.
        realmQuery.equalTo("date", DateUtils.formatDate(new java.util.Date(), "yyyy-M-d"));
        realmQuery.equalTo("cityName", weather.getCityName());
        return Unit.INSTANCE;
    }
}
