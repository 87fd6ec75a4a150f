/*
 * A one-argument function that narrows a RealmQuery to records whose bleMac, type, startHour,
 * startMinute and repeat all equal the captured RemindBean's values, then returns Unit.
 */
package com.dradanor.orunningplus.function.main.remind;

import com.dradanor.orunningplus.bean.RemindBean;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RemindQuery extends Lambda implements Function1 {
    public final RemindBean $remind;

    public RemindQuery(RemindBean remind) {
        super(1);
        this.$remind = remind;
    }

    @Override
    public Object invoke(Object receiver) {
        RealmQuery $receiver = (RealmQuery) receiver;
        // Realm joins successive equalTo calls with AND. The receiver query is changed in place,
        // so the caller goes on using its own query object.
        $receiver.equalTo("bleMac", this.$remind.getBleMac());
        $receiver.equalTo("type", this.$remind.getType());
        $receiver.equalTo("startHour", this.$remind.getStartHour());
        $receiver.equalTo("startMinute", this.$remind.getStartMinute());
        $receiver.equalTo("repeat", this.$remind.getRepeat());
        return Unit.INSTANCE;
    }
}
