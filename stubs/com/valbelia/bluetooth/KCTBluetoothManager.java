// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import androidx.core.util.Consumer;
import com.valbelia.bluetooth.bean.CustomClockDialItem;
import com.valbelia.bluetooth.bean.FavoriteContact;
import com.valbelia.bluetooth.callback.ClockDialPushCallback;
import com.valbelia.bluetooth.callback.IConnectListener;
import com.valbelia.bluetooth.callback.PushFlashDataCallback;
import com.valbelia.bluetooth.conn.ClockDialPushController;
import com.valbelia.bluetooth.conn.PushFlashDataController;
import com.valbelia.command.BLEBluetoothManager;
import com.valbelia.command.CommandBuilder;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The link to one watch. Connection states: 0 disconnected, 2 connecting, 3 connected. It keeps
 * the last frame of every command and what was pushed; it answers bind and unbind with success.
 * Callbacks arrive on the main looper.
 */
public class KCTBluetoothManager {
    private static final KCTBluetoothManager INSTANCE = new KCTBluetoothManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IConnectListener> listeners = new CopyOnWriteArrayList<>();
    private int connectState;
    private int deviceType;
    public BluetoothDevice device;
    public final Map<Integer, byte[]> commands = new HashMap<>();
    public final Map<Integer, byte[]> flashData = new HashMap<>();
    public FavoriteContact[] contacts = new FavoriteContact[0];
    public Bitmap dialBackground;

    public static KCTBluetoothManager getInstance() { return INSTANCE; }

    public void registerListener(IConnectListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterListener(IConnectListener listener) { listeners.remove(listener); }

    public int getConnectState() { return connectState; }

    public int getDeviceType() { return deviceType; }

    public void connect(BluetoothDevice device, int deviceType, boolean pair, boolean autoConnect, boolean b) {
        this.device = device;
        this.deviceType = deviceType;
        setState(2);
        handler.post(() -> {
            for (IConnectListener l : listeners) l.onConnectDevice(device);
        });
        setState(3);
    }

    public void disConnect_a2d() {
        if (connectState != 0) setState(0);
    }

    public void unPair(BluetoothDevice device) {}

    private void setState(int newState) {
        int old = connectState;
        connectState = newState;
        handler.post(() -> {
            for (IConnectListener l : listeners) l.onConnectState(old, newState);
        });
    }

    public void sendCommand_a2d(byte[] frame) {
        if (connectState != 3 || frame.length < 11) return;
        int command = frame[10] & 0xFF;
        commands.put(command, frame);
        if (command == BLEBluetoothManager.BIND || command == BLEBluetoothManager.UNBIND) {
            byte[] answer = new CommandBuilder().build(frame[8], frame[10], new byte[]{0});
            handler.post(() -> {
                for (IConnectListener l : listeners) l.onCommand_d2a(answer);
            });
        }
    }

    public void favoriteContactsPush(Consumer<Void> onSuccess, Consumer<Throwable> onError, FavoriteContact[] contacts) {
        this.contacts = contacts;
        handler.post(() -> onSuccess.accept(null));
    }

    /** The stand-in watch keeps no dial previews, so no file is written. */
    public void customClockDialDownloadDialPreview(CustomClockDialItem item, File file) {}

    public void customClockDialPushBackground(Bitmap bitmap, ClockDialPushCallback callback) {
        ClockDialPushController controller = new ClockDialPushController();
        handler.post(() -> {
            if (bitmap == null) {
                callback.onError(controller, new IllegalArgumentException("no bitmap"));
                return;
            }
            callback.onPreparing(controller);
            callback.onProgress(controller, 100);
            callback.onValidating(controller);
            dialBackground = bitmap;
            callback.onSuccess(controller);
        });
    }

    public void pushFlashData(int type, int mode, byte[] data, PushFlashDataCallback callback) {
        PushFlashDataController controller = new PushFlashDataController();
        handler.post(() -> {
            callback.onPrePush(controller, data.length, 0);
            callback.onProgress(controller, 1, 1, data.length, data.length);
            flashData.put(type, data);
            callback.onSuccess(controller);
        });
    }
}
