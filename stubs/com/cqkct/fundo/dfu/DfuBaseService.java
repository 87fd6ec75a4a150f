// Stand-in for the FunDo watch SDK (com.cqkct), device-side, not served by any registry: only what this app calls.
package com.cqkct.fundo.dfu;

import android.app.Activity;
import android.app.IntentService;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import androidx.core.app.NotificationCompat;
import java.io.File;

/**
 * Runs one firmware upload to the watch named in the intent: the KCT stand-in watch takes the file
 * and restarts running its version; progress reaches the DfuServiceListenerHelper listeners on the main looper.
 */
public abstract class DfuBaseService extends IntentService {
    public static final String EXTRA_DEVICE_ADDRESS = "com.cqkct.fundo.dfu.extra.EXTRA_DEVICE_ADDRESS";
    public static final String EXTRA_DEVICE_NAME = "com.cqkct.fundo.dfu.extra.EXTRA_DEVICE_NAME";
    public static final String EXTRA_FILE_PATH = "com.cqkct.fundo.dfu.extra.EXTRA_FILE_PATH";
    public static final String EXTRA_FILE_URI = "com.cqkct.fundo.dfu.extra.EXTRA_FILE_URI";
    public static final String EXTRA_KEEP_BOND = "com.cqkct.fundo.dfu.extra.EXTRA_KEEP_BOND";
    public static final String EXTRA_FORCE_DFU = "com.cqkct.fundo.dfu.extra.EXTRA_FORCE_DFU";
    private static final String TAG = "DfuBaseService";
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DfuBaseService() {
        super(TAG);
    }

    protected abstract Class<? extends Activity> getNotificationTarget();

    protected boolean isDebug() { return false; }

    protected void updateProgressNotification(NotificationCompat.Builder builder, int progress) {}
    protected void updateForegroundNotification(NotificationCompat.Builder builder) {}
    protected void updateErrorNotification(NotificationCompat.Builder builder) {}

    @Override
    protected void onHandleIntent(Intent intent) {
        String address = intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
        String path = intent.getStringExtra(EXTRA_FILE_PATH);
        byte[] image;
        try {
            image = java.nio.file.Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            handler.post(() -> {
                for (DfuProgressListener l : DfuServiceListenerHelper.listeners) l.onError(address, 4097, 0, "firmware file not found: " + path);
            });
            return;
        }
        // Fires every callback back to back in one main-looper task, with fixed 25 percent steps
        // and no Bluetooth transfer, unlike the SDK service, which reports them as the upload
        // proceeds.
        handler.post(() -> {
            for (DfuProgressListener l : DfuServiceListenerHelper.listeners) {
                l.onDeviceConnecting(address);
                l.onDeviceConnected(address);
                l.onDfuProcessStarting(address);
                l.onDfuProcessStarted(address);
                for (int part = 1; part <= 4; part++) l.onProgressChanged(address, part * 25, 0f, 0f, 1, 1);
                l.onDeviceDisconnected(address);
                l.onDfuCompleted(address);
            }
            com.valbelia.bluetooth.KCTBluetoothManager.getInstance().upgrade(image);
        });
    }

    public void sendLogBroadcast(int level, String message) {
        if (isDebug()) Log.d(TAG, level + " " + message);
    }

    public boolean waitForDisconnect(long deadline) {
        SystemClock.sleep(Math.max(0, deadline - SystemClock.elapsedRealtime()));
        return true;
    }

    public void waitUntilDisconnected() {}

    public void waitFor(long millis) { SystemClock.sleep(millis); }

    public void terminateConnection(BluetoothGatt gatt, int error) {
        if (gatt != null) gatt.disconnect();
        close(gatt);
    }

    public void close(BluetoothGatt gatt) {
        if (gatt != null) gatt.close();
    }

    /**
     * Does nothing here, unlike the SDK service, which asks the system to drop its cached GATT
     * services.
     */
    public void refreshDeviceCache(BluetoothGatt gatt, boolean force) {}
}
