/*
 * Shared, stateless Realm query lambda that keeps only records whose remind flag is false, for any
 * device; UnremindedBleMacQuery applies the same condition plus a MAC filter.
 */
package app.device.sync;

import io.realm.RealmQuery;

public final class UnremindedQuery extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final UnremindedQuery instance = new UnremindedQuery();

    @Override
    public Object invoke(Object receiver) {
        RealmQuery query = (RealmQuery) receiver;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(query, "$receiver");
        query.equalTo("remind", Boolean.FALSE);
        return kotlin.Unit.INSTANCE;
    }

    public UnremindedQuery() {
        super(1);
    }
}
