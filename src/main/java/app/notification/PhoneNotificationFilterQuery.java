package app.notification;

import io.realm.RealmQuery;

import app.ble.uuid.ShareTargets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless query filter that restricts "pkg" to the default dialer package. One shared instance
 * serves every lookup.
 */
public final class PhoneNotificationFilterQuery extends Lambda implements Function1 {
    public static final PhoneNotificationFilterQuery INSTANCE = new PhoneNotificationFilterQuery();

    public PhoneNotificationFilterQuery() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        ((RealmQuery) obj).equalTo("pkg", ShareTargets.DEFAULT_DIALER_PACKAGE);
        return Unit.INSTANCE;
    }
}
