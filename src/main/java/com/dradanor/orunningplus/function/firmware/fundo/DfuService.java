/*
 * Firmware update service built on DfuBaseService that reports debug as off, names
 * OplayerDfuNotifiActivity as the notification target and logs at error level when created. The
 * three notification hooks replace the superclass versions without calling them and set a null
 * content intent, so progress, foreground and error notifications carry no tap intent from these
 * builders.
 */
package com.dradanor.orunningplus.function.firmware.fundo;

import android.app.Activity;
import android.app.PendingIntent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.cqkct.fundo.dfu.DfuBaseService;
import com.dradanor.orunningplus.function.firmware.nordicota.OplayerDfuNotifiActivity;

public class DfuService extends DfuBaseService {
    /**
     * Log tag, the class's simple name.
     */
    public static String simpleName = DfuService.class.getSimpleName();

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public Class<? extends Activity> getNotificationTarget() {
        return OplayerDfuNotifiActivity.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(simpleName, "DfuService onCreate:  已启动" );
    }

    @Override
    public void updateProgressNotification(@NonNull NotificationCompat.Builder builder, int status) {
        // Without a content intent, tapping a progress notification starts nothing.
        final PendingIntent pendingIntent = null;
        builder.setContentIntent(pendingIntent);
    }

    @Override
    public void updateForegroundNotification(@NonNull NotificationCompat.Builder builder) {
        final PendingIntent pendingIntent = null;
        builder.setContentIntent(pendingIntent);
    }

    @Override
    public void updateErrorNotification(@NonNull NotificationCompat.Builder builder) {
        final PendingIntent pendingIntent = null;
        builder.setContentIntent(pendingIntent);
    }

}
