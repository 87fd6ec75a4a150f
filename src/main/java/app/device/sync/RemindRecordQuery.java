package app.device.sync;

import com.dradanor.orunningplus.bean.RemindBean;

import io.realm.RealmQuery;

/**
 * Filter matching a stored reminder with the same device address, type, start hour and minute, and
 * repeat value as item.
 */
public final class RemindRecordQuery extends x.u.c.i implements x.u.b.l {
    public final RemindBean item;

    @Override
    public Object invoke(Object receiver) {
        RealmQuery query = (RealmQuery) receiver;
        x.u.c.h_2.e(query, "$receiver");
        // item must not be null; its getters are read each time invoke runs.
        query.equalTo("bleMac", item.getBleMac());
        query.equalTo("type", item.getType());
        query.equalTo("startHour", item.getStartHour());
        query.equalTo("startMinute", item.getStartMinute());
        query.equalTo("repeat", item.getRepeat());
        return x.o_2.a;
    }

    public RemindRecordQuery(RemindBean item) {
        super(1);
        this.item = item;
    }
}
