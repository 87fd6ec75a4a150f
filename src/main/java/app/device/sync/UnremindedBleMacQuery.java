package app.device.sync;

import io.realm.RealmQuery;

/**
 * Filter on records for the current device address whose remind flag is false.
 */
public final class UnremindedBleMacQuery extends x.u.c.i implements x.u.b.l {
    public static final UnremindedBleMacQuery instance = new UnremindedBleMacQuery();

    @Override
    public Object invoke(Object receiver) {
        RealmQuery query = (RealmQuery) receiver;
        x.u.c.h_2.e(query, "$receiver");
        UserDeviceManager userDeviceManager = UserDeviceManager.instance;
        // The address is read on every invoke, so a change of paired device is picked up.
        query.equalTo("bleMac", UserDeviceManager.getInstance().getDeviceInfo().getBleAddress());
        query.equalTo("remind", Boolean.FALSE);
        return x.o_2.a;
    }

    public UnremindedBleMacQuery() {
        super(1);
    }
}
