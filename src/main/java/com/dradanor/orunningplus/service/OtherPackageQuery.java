/*
 * Supplies one shared Realm query filter, shaped as a Kotlin one-argument function, that selects
 * rows whose pkg field equals a fixed fallback key; the service uses it when no row matches the
 * posting's own package.
 */
package com.dradanor.orunningplus.service;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OtherPackageQuery extends Lambda implements Function1 {
    public static final OtherPackageQuery INSTANCE = new OtherPackageQuery();

    public OtherPackageQuery() {
        super(1);
    }

    @Override
    public Object invoke(Object receiver) {
        RealmQuery query = (RealmQuery) receiver;
        query.equalTo("pkg", "APP_PACKAGE_OTHEER");
        return Unit.INSTANCE;
    }
}
