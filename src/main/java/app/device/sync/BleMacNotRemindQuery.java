/*
 * A shared, stateless Realm query lambda that matches rows for the current device whose remind
 * flag is false. The address is looked up through UserDeviceManager each time the lambda runs.
 */
package app.device.sync;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BleMacNotRemindQuery extends Lambda implements Function1 {
    public static final BleMacNotRemindQuery INSTANCE = new BleMacNotRemindQuery();

    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        UserDeviceManager userDeviceManager = UserDeviceManager.instance;
        // Because the address is read at invoke time, the lambda follows whichever device is
        // current when the query runs.
        realmQuery.equalTo("bleMac", UserDeviceManager.getInstance().getDeviceInfo().getBleAddress());
        realmQuery.equalTo("remind", Boolean.FALSE);
        return Unit.INSTANCE;
    }

    public BleMacNotRemindQuery() {
        super(1);
    }
}
