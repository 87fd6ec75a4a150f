package app.settings;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Query filter that matches "macAddress" to the captured address.
 */
public final class MacAddressQuery extends Lambda implements Function1 {
    public final String address;

    public MacAddressQuery(String str) {
        super(1);
        this.address = str;
    }

    @Override
    public final Object invoke(Object obj) {
        ((RealmQuery) obj).equalTo("macAddress", this.address);
        return Unit.INSTANCE;
    }
}
