/*
 * Wraps one StatusBarNotification as a Kotlin one-argument function that narrows a Realm query to
 * rows whose pkg field equals that notification's package name, read when the query runs.
 */
package com.dradanor.orunningplus.service;

import android.service.notification.StatusBarNotification;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PackageQuery extends Lambda implements Function1 {
    public final StatusBarNotification sbn;

    public PackageQuery(StatusBarNotification sbn) {
        super(1);
        this.sbn = sbn;
    }

    @Override
    public Object invoke(Object receiver) {
        RealmQuery query = (RealmQuery) receiver;
        query.equalTo("pkg", sbn.getPackageName());
        return Unit.INSTANCE;
    }
}
