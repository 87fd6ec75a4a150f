/*
 * A Realm query lambda that matches rows whose gpsIndex equals the id captured at construction. No
 * other condition is added.
 */
package app.device.sync;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GpsIndexQuery extends Lambda implements Function1 {
    public final int $id;

    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("gpsIndex", this.$id);
        return Unit.INSTANCE;
    }

    public GpsIndexQuery(int i) {
        super(1);
        this.$id = i;
    }
}
