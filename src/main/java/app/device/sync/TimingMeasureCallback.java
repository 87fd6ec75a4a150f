/*
 * Receives the watch's timed heart-rate measurement status and mirrors it into this device's
 * stored reminder of type 1. The first matching reminder gets its open flag set from the status
 * and is written back to Realm; if none exists, nothing changes.
 */
package app.device.sync;

import com.crrepa.ble.conn.callback.CRPDeviceTimingMeasureHeartRateCallback;
import com.dradanor.orunningplus.bean.RemindBean;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import io.realm.RealmQuery;

public final class TimingMeasureCallback implements CRPDeviceTimingMeasureHeartRateCallback {
    public final String bleMac;

    public TimingMeasureCallback(String bleMac) {
        this.bleMac = bleMac;
    }

    @Override
    public final void onTimingMeasure(int status) {
        // This local lambda reads bleMac from the enclosing callback, so each callback instance
        // filters by its own device.
        final class BleMacTypeQuery extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            @Override
            public Object invoke(Object receiver) {
                RealmQuery query = (RealmQuery) receiver;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(query, "$receiver");
                query.equalTo("bleMac", TimingMeasureCallback.this.bleMac);
                query.equalTo("type", 1);
                return kotlin.Unit.INSTANCE;
            }

            public BleMacTypeQuery() {
                super(1);
            }
        }
        RemindBean bean = RealmExtensionsKt.queryFirst(new RemindBean(), new BleMacTypeQuery());
        if (bean != null) {
            // Status 5 means timed measurement is switched on
            bean.setOpen(status == 5);
            RealmExtensionsKt.createOrUpdate(bean);
        }
    }
}
