/*
 * Mirrors the sedentary reminder switch reported by the watch into the local Realm store. The
 * handler is built with one device's BLE MAC. On each report, it looks up the first RemindBean
 * with that bleMac and type 0, sets its open flag to the reported value and writes it back.
 */
package app.device.sync;

import com.crrepa.ble.conn.callback.CRPDeviceSedentaryReminderCallback;
import com.dradanor.orunningplus.bean.RemindBean;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import io.realm.RealmQuery;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SedentaryReminderHandler implements CRPDeviceSedentaryReminderCallback {
    public final String bleMac;

    public SedentaryReminderHandler(String bleMac) {
        this.bleMac = bleMac;
    }

    @Override // com.crrepa.ble.conn.callback.CRPDeviceSedentaryReminderCallback
    public final void onSedentaryReminder(boolean isOpen) {
        // Selects the type 0 reminder stored for this device
        final class BleMacQuery extends Lambda implements Function1 {
            public BleMacQuery() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                RealmQuery realmQuery = (RealmQuery) obj;
                Intrinsics.checkNotNullParameter(realmQuery, "$receiver");
                realmQuery.equalTo("bleMac", SedentaryReminderHandler.this.bleMac);
                realmQuery.equalTo("type", 0);
                return Unit.INSTANCE;
            }
        }
        // The fresh RemindBean only selects which table queryFirst searches; it is not stored.
        RemindBean remindBean = (RemindBean) RealmExtensionsKt.queryFirst(new RemindBean(), new BleMacQuery());
        // If no matching record exists, the report is dropped and no new reminder is created.
        if (remindBean != null) {
            remindBean.setOpen(isOpen);
            RealmExtensionsKt.createOrUpdate(remindBean);
        }
    }
}
