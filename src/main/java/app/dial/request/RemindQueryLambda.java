/*
 * Filter for the reminder Realm query. It adds two equality conditions, bleMac equal to the
 * current device's Bluetooth address and remind equal to false, and returns Unit.
 */
package app.dial.request;

import com.dradanor.orunningplus.bean.RemindBean;

import io.realm.RealmQuery;

import app.device.sync.UserDeviceManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RemindQueryLambda extends Lambda<Unit> implements Function1<RealmQuery<RemindBean>, Unit> {
    public final static RemindQueryLambda INSTANCE = new RemindQueryLambda();

    public RemindQueryLambda() {
        // The 1 passed up is the function's arity of one argument.
        super(1);
    }

    @Override
    public final Unit invoke(RealmQuery<RemindBean> query) {
        Intrinsics.checkNotNullParameter(query, "$receiver");
        UserDeviceManager instance = UserDeviceManager.instance;
        // The address is read on each call, so the filter follows whichever device is current when
        // the query runs.
        query.equalTo("bleMac", UserDeviceManager.getInstance().getDeviceInfo().getBleAddress());
        Boolean valueOf = Boolean.valueOf(false);
        query.equalTo("remind", valueOf);
        return Unit.INSTANCE;
    }
}
