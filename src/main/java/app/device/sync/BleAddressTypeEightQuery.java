package app.device.sync;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Realm query lambda keyed on the given address as bleMac with type 8, the healthy row's type. It
 * runs before the healthy row is saved.
 */
public final class BleAddressTypeEightQuery extends Lambda implements Function1 {
    public final String $address$inlined;

    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("bleMac", this.$address$inlined);
        realmQuery.equalTo("type", 8);
        return Unit.INSTANCE;
    }

    public BleAddressTypeEightQuery(String str) {
        super(1);
        this.$address$inlined = str;
    }
}
