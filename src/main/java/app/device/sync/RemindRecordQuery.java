/*
 * Realm query lambda that finds the stored reminder matching a given RemindBean by device MAC,
 * reminder type, start hour and minute, and repeat setting. Fields outside these five, such as the
 * open flag, don't affect the match.
 */
package app.device.sync;

import com.dradanor.orunningplus.bean.RemindBean;

import io.realm.RealmQuery;

public final class RemindRecordQuery extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final RemindBean item;

    @Override
    public Object invoke(Object receiver) {
        RealmQuery query = (RealmQuery) receiver;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(query, "$receiver");
        // The getters are read when the query runs, not at construction, so later changes to the
        // bean change what is matched.
        query.equalTo("bleMac", item.getBleMac());
        query.equalTo("type", item.getType());
        query.equalTo("startHour", item.getStartHour());
        query.equalTo("startMinute", item.getStartMinute());
        query.equalTo("repeat", item.getRepeat());
        return kotlin.Unit.INSTANCE;
    }

    public RemindRecordQuery(RemindBean item) {
        super(1);
        this.item = item;
    }
}
