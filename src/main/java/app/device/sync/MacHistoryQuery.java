/*
 * Narrows the Realm query it receives to records of the captured MAC address whose isHistory flag
 * is false, then returns Unit.
 */
package app.device.sync;

import io.realm.RealmQuery;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MacHistoryQuery extends Lambda implements Function1 {
    public final String $macAddress;

    public MacHistoryQuery(String macAddress) {
        super(1);
        this.$macAddress = macAddress;
    }

    @Override
    public Object invoke(Object object) {
        RealmQuery realmQuery = (RealmQuery)object;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("macAddress", this.$macAddress);
        // The flag is fixed here rather than captured, so history records are always excluded.
        realmQuery.equalTo("isHistory", false);
        return Unit.INSTANCE;
    }
}
