package app.settings;

import io.realm.RealmQuery;

import x.o_2;
import x.u.b.l;
import x.u.c.i;

/**
 * Query filter that matches "macAddress" to the captured address, the same as MacAddressQuery.
 */
public final class MacAddressQueryCopy extends i implements l {
    public final String address;

    public MacAddressQueryCopy(String str) {
        super(1);
        this.address = str;
    }

    @Override
    public final Object invoke(Object obj) {
        ((RealmQuery) obj).equalTo("macAddress", this.address);
        return o_2.a;
    }
}
