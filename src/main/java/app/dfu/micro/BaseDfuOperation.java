/*
 * Uploads firmware over a GATT link that is already connected. prepare stores the link, the file
 * type and the firmware stream and marks the link connected; a subclass's execute then talks to
 * the device through enableNotification, writeCommand and awaitResponse. Each write clears
 * writeDone and errorCode, issues the GATT call and blocks on the lock inherited from DfuHandler.
 * It wakes when a callback sets writeDone or errorCode, clears connected, or aborts. While paused
 * it keeps waiting. ProgressTracker turns byte counts into per-image percentages sent through the
 * service's log broadcast.
 */
package app.dfu.micro;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;
import android.os.SystemClock;

import app.device.dfu.micro.support.exception.BleCommandBuilder;
import app.device.dfu.micro.support.exception.DeviceDisconnectedException;
import app.device.dfu.micro.support.exception.DfuAbortedException;
import app.dfu.micro.service.DfuHandler;
import com.cqkct.fundo.dfu.DfuBaseService;
import com.valbelia.bluetooth.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

/**
 * One firmware upload over a connected GATT link of the DFU service. Writes wait on lock until the
 * GATT callback reports them, the link drops or an error code is set.
 */
public abstract class BaseDfuOperation extends DfuHandler implements DfuCallback {
    /**
     * The standard Client Characteristic Configuration descriptor; writing it tells the device to
     * send notifications or indications.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String TAG = getClass().getSimpleName();
    public final DfuBaseService service;
    public final ProgressTracker progressTracker;
    public BluetoothGatt gatt;
    public int fileType;
    public InputStream firmwareStream;
    /**
     * These fields are volatile because the GATT callback thread writes them while the upload
     * thread reads them in its wait loops.
     */
    public volatile boolean connected;
    public volatile boolean writeDone;
    public volatile boolean ignoreErrors;
    /**
     * Zero means no error; any nonzero value ends awaitWrite and awaitResponse.
     */
    public volatile int errorCode;
    /**
     * Cleared before every command write, so awaitResponse can only return a value that arrived
     * after that write.
     */
    public volatile byte[] receivedValue;

    /**
     * Progress of the images of one upload, in bytes of the current image; stages are negative.
     */
    public static class ProgressTracker {
        public final DfuBaseService service;
        public int totalWeight;
        public int packetIndex;
        public int packets;
        public int progress;
        public int stage;
        public String address;

        public ProgressTracker(DfuBaseService service) {
            this.service = service;
        }

        /**
         * Sets the number of images and starts the first one at the given size.
         */
        public void init(int size, int index, int packets) {
            this.packets = packets;
            beginPacket(size, index);
        }

        public void beginPacket(int size, int index) {
            totalWeight = size;
            packetIndex = index;
            setProgress(0);
        }

        public void setProgress(int bytes) {
            progress = bytes;
            // The product is taken as a long so 100 * bytes cannot overflow int on large images; a
            // zero total reads as 100%. Example: 51200 of 102400 bytes logs 50%.
            service.sendLogBroadcast(10, "Image " + packetIndex + "/" + packets + ": " + (totalWeight == 0 ? 100 : 100L * bytes / totalWeight) + "%");
        }

        public void setStage(int stage) {
            this.stage = stage;
            service.sendLogBroadcast(10, "Stage " + stage);
        }

        /**
         * True only on the last image with all its bytes counted. With packets 2 and packetIndex
         * 1, a full image still gives false.
         */
        public boolean isComplete() {
            return packetIndex >= packets && progress >= totalWeight;
        }
    }

    /**
     * GATT events shared by all uploads: a dropped link and finished descriptor writes wake the
     * waiting thread.
     */
    public class BaseGattCallback extends DfuCallbackFactory {
        @Override
        public void onDisconnected() {
            // Clearing connected ends every wait loop, and the next checkState throws
            // DeviceDisconnectedException.
            connected = false;
            wake();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                writeDone = true;
            } else {
                Log.e(TAG, "Descriptor write error: " + status);
                // The OR keeps the value nonzero, which ends awaitWrite and makes
                // enableNotification throw with this code.
                errorCode = status | 0x4000;
            }
            wake();
        }
    }

    public BaseDfuOperation(DfuBaseService service) {
        this.service = service;
        this.progressTracker = new ProgressTracker(service);
    }

    public boolean prepare(Intent intent, BluetoothGatt gatt, int fileType, InputStream firmwareStream, InputStream initPacketStream) throws BleCommandBuilder, DeviceDisconnectedException, DfuAbortedException {
        this.gatt = gatt;
        this.fileType = fileType;
        this.firmwareStream = firmwareStream;
        connected = true;
        try {
            // The stream's available() count is the starting total; an IOException becomes a
            // BleCommandBuilder with code 4100.
            progressTracker.totalWeight = firmwareStream.available();
        } catch (IOException e) {
            throw new BleCommandBuilder("Unable to read the firmware: " + e.getMessage(), 4100);
        }
        return true;
    }

    public abstract void execute(Intent intent) throws BleCommandBuilder, DeviceDisconnectedException, DfuAbortedException;

    public void checkState() throws DeviceDisconnectedException, DfuAbortedException {
        // Abort is tested before the link, so an aborted upload reports DfuAbortedException even
        // after the link dropped.
        if (aborted) {
            throw new DfuAbortedException();
        }
        if (!connected) {
            throw new DeviceDisconnectedException("Unable to write: device disconnected");
        }
    }

    /**
     * Enables notifications (type 1) or indications (type 2) of the characteristic.
     */
    public void enableNotification(BluetoothGattCharacteristic characteristic, int type) throws BleCommandBuilder, DeviceDisconnectedException, DfuAbortedException {
        checkState();
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        // Local delivery is switched on first. A characteristic without the descriptor stops here,
        // with nothing written to the device.
        gatt.setCharacteristicNotification(characteristic, true);
        if (descriptor == null) {
            return;
        }
        // Both flags are reset before the write, so a leftover result from an earlier write cannot
        // end this wait at once.
        writeDone = false;
        errorCode = 0;
        descriptor.setValue(type == 2 ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        logTrace("gatt.writeDescriptor(" + descriptor.getUuid() + ")");
        gatt.writeDescriptor(descriptor);
        // With Long.MAX_VALUE as the deadline, the wait ends only through the callback, a drop, an
        // error code or an abort.
        awaitWrite(Long.MAX_VALUE);
        if (errorCode != 0) {
            throw new BleCommandBuilder("Unable to enable notifications of " + characteristic.getUuid(), errorCode);
        }
        if (!connected) {
            throw new DeviceDisconnectedException("Unable to enable notifications: device disconnected");
        }
    }

    /**
     * Writes a command. With reset the device may restart on it, so a dropped link or a failed
     * write is not an error.
     */
    public void writeCommand(BluetoothGattCharacteristic characteristic, int writeType, byte[] value, boolean reset) throws BleCommandBuilder, DeviceDisconnectedException, DfuAbortedException {
        try {
            // The deadline is effectively unlimited, so a timeout is unexpected; if one occurs it
            // becomes code 4104.
            writeCommandWithTimeout(characteristic, writeType, value, reset, Long.MAX_VALUE);
        } catch (TimeoutException e) {
            throw new BleCommandBuilder("Write timeout", 4104);
        }
    }

    /**
     * As writeCommand, but throws TimeoutException when the write is not reported by the given
     * elapsedRealtime.
     */
    public void writeCommandWithTimeout(BluetoothGattCharacteristic characteristic, int writeType, byte[] value, boolean reset, long deadline) throws BleCommandBuilder, DeviceDisconnectedException, DfuAbortedException, TimeoutException {
        checkState();
        receivedValue = null;
        errorCode = 0;
        writeDone = false;
        ignoreErrors = reset;
        characteristic.setWriteType(writeType);
        characteristic.setValue(value);
        logTrace("gatt.writeCharacteristic(" + characteristic.getUuid() + ", 0x" + formatBytes(value) + ")");
        gatt.writeCharacteristic(characteristic);
        // awaitWrite returns false only when the deadline passed; a drop or an error returns true
        // and is sorted out below.
        if (!awaitWrite(deadline)) {
            throw new TimeoutException();
        }
        // An abort is reported even when reset is set.
        if (aborted) {
            throw new DfuAbortedException();
        }
        // With reset, an error code or a dropped link is accepted and the method returns normally.
        if (!reset && errorCode != 0) {
            throw new BleCommandBuilder("Unable to write 0x" + formatBytes(value), errorCode);
        }
        if (!reset && !connected) {
            throw new DeviceDisconnectedException("Unable to write 0x" + formatBytes(value) + ": device disconnected");
        }
    }

    /**
     * Returns false when the given elapsedRealtime passed first.
     */
    private boolean awaitWrite(long deadline) {
        synchronized (lock) {
            try {
                // The loop waits while the write is pending on a live link with no error and no
                // abort, and always while paused; abort() clears paused. The remaining time is
                // recomputed on every pass, so early wakeups just wait again.
                while ((!writeDone && connected && errorCode == 0 && !aborted) || paused) {
                    long left = deadline - SystemClock.elapsedRealtime();
                    if (left <= 0) {
                        return false;
                    }
                    lock.wait(left);
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "Sleeping interrupted", e);
            }
        }
        return true;
    }

    /**
     * Waits until a notification value arrives (see receivedValue) or the given elapsedRealtime.
     */
    public byte[] awaitResponse(long deadline) throws TimeoutException, DeviceDisconnectedException, DfuAbortedException {
        synchronized (lock) {
            try {
                while ((receivedValue == null && connected && errorCode == 0 && !aborted) || paused) {
                    long left = deadline - SystemClock.elapsedRealtime();
                    if (left <= 0) {
                        throw new TimeoutException();
                    }
                    lock.wait(left);
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "Sleeping interrupted", e);
            }
        }
        // After the wait, an abort or a drop becomes its exception. An error code with no value
        // falls through to TimeoutException.
        checkState();
        if (receivedValue == null) {
            throw new TimeoutException();
        }
        return receivedValue;
    }

    public void logEvent(String message) {
        Log.i(TAG, message);
    }

    public void logTrace(String message) {
        Log.v(TAG, message);
    }

    public String formatCharacteristicValue(BluetoothGattCharacteristic characteristic) {
        return formatBytes(characteristic.getValue());
    }

    public String formatBytes(byte[] value) {
        // A null array prints as an empty string.
        return value == null ? "" : formatBytesRange(value, 0, value.length);
    }

    /**
     * Hex digits of length bytes from offset, e.g. "0A-FF".
     */
    public String formatBytesRange(byte[] value, int offset, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            // Negative bytes still print as two digits; for example {0x0A, (byte) -1} gives
            // "0A-FF".
            text.append(text.length() > 0 ? "-" : "").append(String.format("%02X", value[i]));
        }
        return text.toString();
    }
}
