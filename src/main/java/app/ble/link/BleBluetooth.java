/*
 * Drives one GATT connection to the watch through the Android Bluetooth callbacks. Once connected,
 * the callback discovers services, enables notifications on the read characteristic, cancels the
 * pending connect timeout, points the CommandQueue at this link and reports connected. Packets go
 * out through write, and each write completion advances the CommandQueue. Listeners hear every
 * state change and every incoming notification value. resetConnection and disconnect drop the GATT
 * handle together with the queue's target and pending packets.
 */
package app.ble.link;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.util.ByteUtils;
import app.util.AppLogger;
import app.bluetooth.manager.BleConnectListener;

/**
 * The GATT link to an Oplayer watch (service BleUuids.serviceUuid): connects, turns on the
 * notifications of readUuid, writes packets to writeUuid and tells the listeners about state
 * changes (BluetoothProfile states) and incoming packets.
 */
public final class BleBluetooth {
    /**
     * Standard Bluetooth Client Characteristic Configuration descriptor; writing the enable value
     * to it turns on notifications at the watch.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BluetoothAdapter adapter;
    public BluetoothGatt gatt;
    public BluetoothDevice connectDevice;
    public BluetoothDevice connectingDevice;
    public int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    public Runnable connectTimeoutTask;
    public CommandQueue commandQueue;
    private List<BleConnectListener> listeners = new ArrayList<>();

    public BleBluetooth(Context context) {
        this.context = context.getApplicationContext();
        initialize();
    }

    public void initialize() {
        android.bluetooth.BluetoothManager manager =
                (android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public void setConnectListeners(List<BleConnectListener> listeners) {
        // Copies the list, so later changes to the caller's list do not reach the callbacks.
        this.listeners = new ArrayList<>(listeners);
    }

    public void setConnectionState(int state) {
        connectionState = state;
        for (BleConnectListener l : listeners) l.onStatusChanged(state);
    }

    /** Closes any earlier GATT link before a new attempt. */
    public void resetConnection() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        connectDevice = null;
        if (commandQueue != null) {
            // What waits for the lost link is dropped: a write in flight there never completes.
            commandQueue.target = null;
            commandQueue.queue.clear();
            commandQueue.sending = false;
        }
    }

    public void disconnect() {
        // Cancels the pending timeout first, so it cannot fire after this explicit disconnect.
        if (connectTimeoutTask != null) {
            handler.removeCallbacks(connectTimeoutTask);
            connectTimeoutTask = null;
        }
        if (gatt != null) gatt.disconnect();
        // gatt.disconnect must run before resetConnection, which closes and clears gatt. Listeners
        // are told "disconnected" right away rather than when the callback comes.
        resetConnection();
        setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
    }

    /** Writes one packet; false when no link is open. */
    public boolean write(byte[] data) {
        BluetoothGattCharacteristic c = characteristic(BleUuids.writeUuid);
        // Null when gatt is not set, or when the watch lacks the service or the characteristic.
        if (c == null) return false;
        c.setValue(data);
        AppLogger.log("write " + ByteUtils.toHexString(data));
        // The returned flag only says the write was started; CommandQueue keeps it as "sending"
        // until onCharacteristicWrite calls sent().
        return gatt.writeCharacteristic(c);
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid) {
        BluetoothGattService service = gatt != null ? gatt.getService(BleUuids.serviceUuid) : null;
        return service != null ? service.getCharacteristic(uuid) : null;
    }

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            AppLogger.info("onConnectionStateChange status " + status + " newState " + newState);
            // Kept even before services are found, so that disconnect and resetConnection can
            // reach this handle.
            gatt = g;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Drops the queue and the handle before reporting "disconnected", so listeners see
                // no stale link.
                resetConnection();
                g.close();
                setConnectionState(BluetoothProfile.STATE_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattCharacteristic read = characteristic(BleUuids.readUuid);
            // A failed discovery or a missing read characteristic ends the attempt with a full
            // disconnect.
            if (status != BluetoothGatt.GATT_SUCCESS || read == null) {
                AppLogger.error("service not found " + status);
                disconnect();
                return;
            }
            g.setCharacteristicNotification(read, true);
            BluetoothGattDescriptor d = read.getDescriptor(CCCD);
            if (d != null) {
                d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // Notifications are enabled both locally and in the descriptor; the local flag
                // alone does not make the watch send them.
                g.writeDescriptor(d);
            }
            // The link is usable now, so the connect timeout is cancelled before it can
            // disconnect.
            if (connectTimeoutTask != null) {
                handler.removeCallbacks(connectTimeoutTask);
                connectTimeoutTask = null;
            }
            connectDevice = g.getDevice();
            if (commandQueue != null) commandQueue.target = BleBluetooth.this;
            // Listeners get the device before the connected state, so the device is known when
            // that state arrives.
            for (BleConnectListener l : listeners) l.onConnectDevice(connectDevice);
            setConnectionState(BluetoothProfile.STATE_CONNECTED);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue();
            for (BleConnectListener l : listeners) l.onCommand_d2a(value);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // Any completion, whatever its status, lets the queue send its next packet.
            if (commandQueue != null) commandQueue.sent();
        }
    };
}
