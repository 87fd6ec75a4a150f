/*
 * Filters a Realm query down to the rows of one device address whose isHistory flag is false. It
 * edits the query it is given and returns Unit.
 */
package app.device.sync;

import io.realm.RealmQuery;

import kotlin.jvm.internal.Intrinsics;

public final class MacAddressQuery extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final String macAddress;

    public MacAddressQuery(String str) {
        super(1);
        this.macAddress = str;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("macAddress", this.macAddress);
        realmQuery.equalTo("isHistory", (Boolean) false);
        return kotlin.Unit.INSTANCE;
    }
}
