/*
 * Listens for posted status-bar notifications and forwards qualifying ones as a MessageEvent on
 * the default EventBus. Each posting first needs a connected session. The service then reads
 * title, text and subtext from the extras and looks up a per-package NotificationBean in Realm
 * through PackageQuery, falling back to the row selected by OtherPackageQuery. Package-specific
 * filters then drop some sources outright. Only postings with non-empty title and text whose bean
 * reports open as true are posted. When the listener disconnects, the service asks the system to
 * bind it again.
 */
package com.dradanor.orunningplus.service;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.dradanor.orunningplus.bean.NotificationBean;
import com.dradanor.orunningplus.bean.NotificationDate;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.greenrobot.eventbus.EventBus;

import app.device.sync.AppCameraHolder;
import app.event.MessageEvent;
import app.ble.uuid.ShareTargets;
import app.util.DelayedTask;
import app.text.Helpers;

public  final   class   NotificationReceiverService  extends  NotificationListenerService {

     /**
      * Instance field used only as the tag for every log call in this class.
      */
     public     final   String             TAG =   "NotificationReceiverService";


    @Override
    public void  onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: ");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
    }


    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
      Log.i(TAG, "onListenerConnected:  ");

    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        Log.i(TAG, "onListenerDisconnected: ");
        // Names exactly this listener component so the system can rebind it or flip its enabled
        // state.
        ComponentName   nlsc  =  new ComponentName(this,  NotificationReceiverService.class);
        // requestRebind exists only from API 24, so older releases take the other branch and
        // toggle the component instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.i(TAG, "onListenerDisconnected: 24服务重新绑定");
            NotificationListenerService.requestRebind(nlsc);
        } else {
            Log.i(TAG, "onListenerDisconnected: >24服务重新绑定");
            // Toggle the component off and on so the system binds the listener again
            PackageManager packageManager = getPackageManager();
            packageManager.setComponentEnabledSetting(nlsc, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            // DONT_KILL_APP on both calls keeps the app process alive while the component state
            // flips off and back on.
            packageManager.setComponentEnabledSetting(nlsc, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }

        // Schedules an action that only writes a log line; 5000L is passed to DelayedTask
        // unchanged.
        new DelayedTask().scheduleTask(5000L, new DelayedTask.Action() {
            @Override
            public final void run() {
                Log.i(TAG, "onListenerDisconnected: 计时器执行");
            }
        });

    }


    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);

        //未连接 不发送
        if (!AppCameraHolder.getSession().isConnected()) {
            Log.d(TAG, "onNotificationPosted:  设备未连接 通知不发送");
            return;
        }

        // This check runs after the connection check, so a null posting while disconnected returns
        // from that earlier branch.
        if (sbn == null) {
            return;
        }

        Bundle extras = sbn.getNotification().extras;

        // Each extra is read as Object and turned into text with toString, because title and text
        // can be stored as CharSequence; a missing key leaves the local null.
        Object title = extras.get(Notification.EXTRA_TITLE);
        String contentTitle = title != null ? title.toString() : null;

        Object text = extras.get(Notification.EXTRA_TEXT);
        String contentText = text != null ? text.toString() : null;

        Object subtext = extras.get(Notification.EXTRA_SUB_TEXT);
        String contentSubtext = subtext != null ? subtext.toString() : null;

        Helpers.logInfoTwo("onNotificationPosted: contentText ", contentText, TAG);
        Log.i(TAG, "onNotificationPosted: contentSubtext " + contentSubtext);

        // Takes the first NotificationBean whose pkg field equals the posting's package name, or
        // null when none matches.
        NotificationBean   bean  =  RealmExtensionsKt.queryFirst(new NotificationBean(), new PackageQuery(sbn));

        //其他包名  没有数据时走这里
        if (bean == null){
            bean  =  RealmExtensionsKt.queryFirst(new NotificationBean(), OtherPackageQuery.INSTANCE);
        }

        String packageName = sbn.getPackageName();

        // Per-package rules run before the emptiness check; for this package, a posting continues
        // only when its id is zero or below.
        if (TextUtils.equals(packageName, "com.skype.raider")) {
            if (sbn.getId() > 0) return;
        } else if (TextUtils.equals(packageName, "com.viber.voip")) {
            contentText = String.valueOf(extras.get(Notification.EXTRA_TEXT));
        } else if (TextUtils.equals(packageName, "com.whatsapp")
                || TextUtils.equals(packageName, "com.twitter.android")
                || TextUtils.equals(packageName, "jp.naver.line.android")) {
            // For these three packages, a posting whose tag is null or empty is dropped, since the
            // tag travels on in NotificationDate.
            if (TextUtils.isEmpty(sbn.getTag())) {
                Log.i(TAG, "onNotificationPosted  数据为空");
                return;
            }
            if (TextUtils.isEmpty(sbn.getPackageName())) {
                Log.i(TAG, "onNotificationPosted  数据为空");
                return;
            }
        } else if (TextUtils.equals(packageName, ShareTargets.DEFAULT_SMS_PACKAGE)) {
            Log.i(TAG, "短信不使用这种方式推送");
            return;
        } else if (TextUtils.equals(packageName, ShareTargets.DEFAULT_DIALER_PACKAGE)) {
            Log.i(TAG, "电话不使用这种方式推送");
            return;
        } else if (TextUtils.equals(packageName, "com.android.incallui")) {
            Log.i(TAG, Helpers.newBuilder("过滤掉的内容: ").append(sbn.getPackageName()).toString());
            return;
        }

        //推送消息对象
        NotificationDate   notificationDate = new NotificationDate(sbn.getPackageName(), sbn.getTag(), contentTitle, contentText);

        // The event is built before the emptiness check so the log line below can print it even
        // when the posting is dropped.
        MessageEvent       messageEvent = new MessageEvent(ShareTargets.COMPANION, notificationDate);

        //通知为空过滤
        if (TextUtils.isEmpty(contentTitle) || TextUtils.isEmpty(contentText)) {
            Log.i(TAG, "通知信息为空  " + messageEvent);
           return;
        }else   {
            // Forwarding needs a bean and an explicit true; a missing bean or a null flag returns
            // silently, while false logs the blocked package.
            if (bean  == null) return;
            Boolean open = bean.isOpen();
            if (open == null) return;
            if (!open){
                Log.i(TAG, Helpers.newBuilder("通知被阻止  ").append(sbn.getPackageName()).toString());
                return;
            }
            // Delivery to the device is left to EventBus subscribers; this service only posts the
            // event.
            EventBus.getDefault().post(messageEvent);
            Log.i(TAG, "通知信息發送 " + messageEvent);
        }
    }


    @Override
    public int  onStartCommand(Intent   intent,   int  flags,   int startId)  {
        // Only logs the start arguments; the return value comes unchanged from the superclass.
        Helpers.logInfoBuilder(new StringBuilder().append("onStartCommand  intent ").append(intent).append("   flags  ").append(flags)
                .append("  startId "),  startId, TAG);

        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public boolean  onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind   intent  " + intent);
        return super.onUnbind(intent);
    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        // Removal is only logged; nothing is forwarded when a notification is dismissed.
        Log.i(TAG, "onNotificationRemoved:  " + sbn);
    }

}
