package app.notification;

import io.realm.RealmQuery;

import app.ble.uuid.ShareTargets;

import x.o_2;
import x.u.b.l;
import x.u.c.i;

/**
 * Stateless query filter that restricts "pkg" to the default dialer package. One shared instance
 * serves every lookup.
 */
public final class PhoneNotificationFilterQuery extends i implements l {
    public static final PhoneNotificationFilterQuery INSTANCE = new PhoneNotificationFilterQuery();

    public PhoneNotificationFilterQuery() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ((RealmQuery) obj).equalTo("pkg", ShareTargets.DEFAULT_DIALER_PACKAGE);
        return o_2.a;
    }
}
