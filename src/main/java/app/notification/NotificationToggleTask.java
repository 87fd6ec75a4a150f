package app.notification;

import com.dradanor.orunningplus.bean.NotificationBean;
import com.dradanor.orunningplus.function.notification.NotifiManagerActivity;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import app.util.AppLogger;

import kotlin.collections.CollectionsKt;

public final class NotificationToggleTask implements Runnable {
    public final NotifiManagerActivity activity;
    public final boolean enabled;

    public NotificationToggleTask(NotifiManagerActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        boolean isOpen = this.enabled;
        int index = 0;
        for (Object item : this.activity.notifiBeans) {
            int index2 = index + 1;
            // The counter can only be negative after int overflow; in that case the loop throws
            // instead of writing to a wrong position.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            NotificationBean item2 = (NotificationBean) item;
            if (item2 != null) {
                RealmExtensionsKt.delete(item2, new NotificationPkgQuery(item2, this.activity, isOpen));
                AppLogger.INSTANCE.info("通知开关改变  " + isOpen + "  " + item2 + ".pkg    ");
            }
            RealmExtensionsKt.save(new NotificationBean(item2.getPkg(), Boolean.valueOf(isOpen)));
            this.activity.notifiBeans.set(index, new NotificationBean(item2.getPkg(), Boolean.valueOf(isOpen)));
            index = index2;
        }
    }
}
