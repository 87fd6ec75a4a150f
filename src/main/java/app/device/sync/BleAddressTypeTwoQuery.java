/*
 * A Realm query lambda that matches rows whose bleMac equals the address given at construction and
 * whose type is 2. ConfigSyncObserver passes it to a delete just before it saves a fresh type 2
 * (drink-water) row.
 */
package app.device.sync;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BleAddressTypeTwoQuery extends Lambda implements Function1 {
    public final String $address$inlined;

    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        // A null receiver throws before any condition is added.
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("bleMac", this.$address$inlined);
        realmQuery.equalTo("type", 2);
        return Unit.INSTANCE;
    }

    public BleAddressTypeTwoQuery(String str) {
        super(1);
        this.$address$inlined = str;
    }
}
