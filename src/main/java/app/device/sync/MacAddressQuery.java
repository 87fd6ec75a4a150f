package app.device.sync;

import io.realm.RealmQuery;

import x.u.c.h_2;

/**
 * Passes the stored MAC address and isHistory false to the receiver query. No other field is
 * constrained.
 */
public final class MacAddressQuery extends x.u.c.i implements x.u.b.l {
    public final String macAddress;

    public MacAddressQuery(String str) {
        super(1);
        this.macAddress = str;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        h_2.e(realmQuery, "$receiver");
        realmQuery.equalTo("macAddress", this.macAddress);
        realmQuery.equalTo("isHistory", (Boolean) false);
        return x.o_2.a;
    }
}
