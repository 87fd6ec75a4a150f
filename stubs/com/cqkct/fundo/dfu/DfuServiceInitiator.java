// Stand-in for the FunDo watch SDK (com.cqkct), device-side, not served by any registry: only what this app calls.
package com.cqkct.fundo.dfu;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Starts a DFU run of the given service on one device. */
public class DfuServiceInitiator {
    private final String deviceAddress;
    private String deviceName, filePath;
    private Uri fileUri;
    private boolean keepBond, forceDfu;

    public DfuServiceInitiator(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public DfuServiceInitiator setDeviceName(String name) { deviceName = name; return this; }
    public DfuServiceInitiator setKeepBond(boolean keep) { keepBond = keep; return this; }
    public DfuServiceInitiator setForceDfu(boolean force) { forceDfu = force; return this; }

    public DfuServiceInitiator setZip(Uri uri, String path) {
        fileUri = uri;
        filePath = path;
        return this;
    }

    public void start(Context context, Class<? extends DfuBaseService> service) {
        context.startService(new Intent(context, service)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, deviceAddress)
                .putExtra(DfuBaseService.EXTRA_DEVICE_NAME, deviceName)
                .putExtra(DfuBaseService.EXTRA_FILE_PATH, filePath)
                .putExtra(DfuBaseService.EXTRA_FILE_URI, fileUri)
                .putExtra(DfuBaseService.EXTRA_KEEP_BOND, keepBond)
                .putExtra(DfuBaseService.EXTRA_FORCE_DFU, forceDfu));
    }

    public static void createDfuNotificationChannel(Context context) {
        NotificationChannel channel = new NotificationChannel("dfu", "DFU", NotificationManager.IMPORTANCE_LOW);
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
}
