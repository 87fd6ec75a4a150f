package app.device.sync;

import io.realm.RealmQuery;

/**
 * Filter on records whose remind flag is false, with no device address condition.
 */
public final class UnremindedQuery extends x.u.c.i implements x.u.b.l {
    public static final UnremindedQuery instance = new UnremindedQuery();

    @Override
    public Object invoke(Object receiver) {
        RealmQuery query = (RealmQuery) receiver;
        x.u.c.h_2.e(query, "$receiver");
        query.equalTo("remind", Boolean.FALSE);
        return x.o_2.a;
    }

    public UnremindedQuery() {
        super(1);
    }
}
