package app.notification;

import com.dradanor.orunningplus.bean.NotificationBean;
import com.dradanor.orunningplus.function.notification.NotifiManagerActivity;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NotificationPkgQuery extends Lambda implements Function1 {
    public final NotificationBean notificationBean;
    public final NotifiManagerActivity activity;
    public final boolean enabled;

    public NotificationPkgQuery(NotificationBean notificationBean, NotifiManagerActivity activity, boolean enabled) {
        super(1);
        this.notificationBean = notificationBean;
        this.activity = activity;
        this.enabled = enabled;
    }

    /**
     * Adds one equality condition to the query it receives, changing that query in place. It
     * returns Unit because the Kotlin function type requires a return value.
     */
    @Override
    public final Object invoke(Object obj) {
        ((RealmQuery) obj).equalTo("pkg", this.notificationBean.getPkg());
        return Unit.INSTANCE;
    }
}
