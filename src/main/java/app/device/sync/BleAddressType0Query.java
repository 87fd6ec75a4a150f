/*
 * Adds two equality conditions to the Realm query it receives: bleMac must equal the captured
 * address and type must be 0. It changes the query in place and returns Unit.
 */
package app.device.sync;

import io.realm.RealmQuery;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BleAddressType0Query extends Lambda implements Function1 {
    public final String $address$inlined;

    public BleAddressType0Query(String address) {
        super(1);
        this.$address$inlined = address;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery)obj;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        // Realm joins successive equalTo calls with AND, so only records matching both fields
        // pass.
        realmQuery.equalTo("bleMac", this.$address$inlined);
        realmQuery.equalTo("type", 0);
        return Unit.INSTANCE;
    }
}
