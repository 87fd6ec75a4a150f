package com.dradanor.orunningplus.base;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's services: keeps the service's context and the notification manager its
 * foreground notification goes through, and drops its EventBus subscription.
 */
public abstract class BaseService extends Service {

    /** Id of the service's foreground notification. */
    public static final int ID_SERVER = 1;

    protected Context mContext;

    protected NotificationManager mNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
