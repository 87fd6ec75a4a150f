/*
 * Narrows the Realm query it receives to records whose bleMac is the holder's current BLE address
 * and whose type is 6, then returns Unit.
 */
package app.device.sync;

import io.realm.RealmQuery;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BleAddressType6Query extends Lambda implements Function1 {
    public final AppCameraHolder this$0;

    public BleAddressType6Query(AppCameraHolder appCameraHolder) {
        super(1);
        this.this$0 = appCameraHolder;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery)obj;
        Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
        // The address is read from the holder's device info each time the query runs, not captured
        // at construction, so it follows whatever device the holder has then.
        realmQuery.equalTo("bleMac", this.this$0.getDeviceInfo().getBleAddress());
        realmQuery.equalTo("type", 6);
        return Unit.INSTANCE;
    }
}
