/*
 * A Realm query lambda that matches type 0 rows for the BLE address of the holder's device info.
 * The address is read when the query runs, so it follows the holder's current device.
 */
package app.device.sync;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BleTypeZeroQuery extends Lambda implements Function1 {
    public final AppCameraHolder this$0;

    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        realmQuery.equalTo("bleMac", this.this$0.getDeviceInfo().getBleAddress());
        realmQuery.equalTo("type", 0);
        return Unit.INSTANCE;
    }

    public BleTypeZeroQuery(AppCameraHolder appCameraHolder) {
        super(1);
        this.this$0 = appCameraHolder;
    }
}
