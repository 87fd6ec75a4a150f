/*
 * Shared Realm query lambda that selects records for the currently stored device's MAC whose
 * remind flag is false.
 */
package app.device.sync;

import io.realm.RealmQuery;

public final class UnremindedBleMacQuery extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final UnremindedBleMacQuery instance = new UnremindedBleMacQuery();

    @Override
    public Object invoke(Object receiver) {
        RealmQuery query = (RealmQuery) receiver;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(query, "$receiver");
        UserDeviceManager userDeviceManager = UserDeviceManager.instance;
        // The address is read each time the query runs, so after the stored device changes, the
        // same instance filters by the new address.
        query.equalTo("bleMac", UserDeviceManager.getInstance().getDeviceInfo().getBleAddress());
        query.equalTo("remind", Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }

    public UnremindedBleMacQuery() {
        super(1);
    }
}
