package app.device.sync;

import io.realm.RealmQuery;
import x.Unit;
import x.u.b.Function1;
import x.u.c.Intrinsics;
import x.u.c.Lambda;

/**
 * Query lambda for one device's records whose isHistory flag is false. No date field is involved.
 */
public final class MacHistoryQuery extends Lambda implements Function1 {
    public final String $macAddress;

    public MacHistoryQuery(String macAddress) {
        super(1);
        this.$macAddress = macAddress;
    }

    @Override
    public Object invoke(Object object) {
        RealmQuery realmQuery = (RealmQuery)object;
        Intrinsics.e(realmQuery, "$receiver");
        realmQuery.equalTo("macAddress", this.$macAddress);
        realmQuery.equalTo("isHistory", false);
        return Unit.a;
    }
}
