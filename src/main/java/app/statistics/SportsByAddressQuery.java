/*
 * Realm filter, passed as a receiver lambda to the query helpers, that matches sport records whose
 * macAddress equals the given address or is empty.
 */
package app.statistics;

import com.dradanor.orunningplus.bean.SportBean;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SportsByAddressQuery extends Lambda implements Function1 {
    public final String address;

    public SportsByAddressQuery(String str) {
        super(1);
        address = str;
    }

    @Override
    public Object invoke(Object o) {
        RealmQuery<SportBean> realmQuery = (RealmQuery) o;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("macAddress", address);
        // or() joins the two equalTo conditions, so records with no stored address match for every
        // device.
        realmQuery.or();
        realmQuery.equalTo("macAddress", "");
        return Unit.INSTANCE;
    }
}
