/*
 * Wraps one GATT connection to a single service and characteristic, and turns the asynchronous
 * Android callbacks into a ready-or-gone signal and a blocking write. connect closes any earlier
 * link, stores the UUIDs and connects. A successful connection starts service discovery, which
 * reports ready once the characteristic is found. write and onCharacteristicWrite meet on lock:
 * the writer waits, and the callback stores the status and wakes it. A disconnect also wakes it,
 * so a waiting write ends early.
 */
package dfu.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.UUID;

/**
 * GATT link to the DFU characteristic of one device. write blocks until the device acknowledges
 * the value (5 s at most).
 */
public class DfuTransport extends BluetoothGattCallback {
    public interface Listener {
        /** The DFU characteristic is ready (true) or the link is gone (false). */
        void onLinkChanged(boolean ready);
    }

    public final Context context;
    public final Listener listener;
    /**
     * Guards writeStatus and is what write waits on; both the write callback and the disconnect
     * callback notify it.
     */
    private final Object lock = new Object();
    private UUID serviceUuid;
    private UUID characteristicUuid;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    /**
     * -1 means no acknowledgement yet; any GATT status replaces it.
     */
    private int writeStatus;

    public DfuTransport(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Starts connecting; false when there is no Bluetooth adapter or the address is unknown.
     */
    public boolean connect(String address, UUID serviceUuid, UUID characteristicUuid) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // close runs only after these checks, so a rejected address leaves any current link
        // untouched.
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        close();
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        // autoConnect false makes one direct LE attempt; its result comes later in
        // onConnectionStateChange.
        gatt = adapter.getRemoteDevice(address).connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
        return gatt != null;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Discovery starts only on a successful connect. A connect reported with an error status
        // leads to neither discovery nor a report.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            gatt.close();
            characteristic = null;
            // Wakes a blocked write. With characteristic now null its loop ends, and it returns
            // false unless a status had already arrived.
            synchronized (lock) {
                lock.notifyAll();
            }
            listener.onLinkChanged(false);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService service = gatt.getService(serviceUuid);
        // A missing service or characteristic reports not ready, which DfuEngine handles as a link
        // drop.
        characteristic = service == null ? null : service.getCharacteristic(characteristicUuid);
        listener.onLinkChanged(characteristic != null);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        synchronized (lock) {
            writeStatus = status;
            lock.notifyAll();
        }
    }

    /**
     * Writes the value; true once the device acknowledged it.
     */
    public boolean write(byte[] value) {
        synchronized (lock) {
            // Captured under the lock because the disconnect callback can null the field while a
            // write waits.
            BluetoothGattCharacteristic target = characteristic;
            if (target == null) {
                return false;
            }
            // Reset first so that an acknowledgement of an earlier write is not taken for this
            // one.
            writeStatus = -1;
            target.setValue(value);
            if (!gatt.writeCharacteristic(target)) {
                return false;
            }
            // The deadline is fixed 5 s ahead. wait can return early, so the loop works out the
            // time left and stops on a status, a lost characteristic or the deadline.
            long end = System.currentTimeMillis() + 5000;
            try {
                for (long left = 5000; writeStatus == -1 && characteristic != null && left > 0; left = end - System.currentTimeMillis()) {
                    lock.wait(left);
                }
            } catch (InterruptedException e) {
                return false;
            }
            // A timeout leaves -1, which is not GATT_SUCCESS, so the write returns false.
            return writeStatus == BluetoothGatt.GATT_SUCCESS;
        }
    }

    /**
     * Also called by connect to drop any previous link before opening a new one.
     */
    public void close() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        characteristic = null;
    }
}
