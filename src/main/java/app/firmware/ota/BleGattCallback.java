/*
 * Drives the PixArt OTA from GATT events. A connection triggers service discovery. Discovery hands
 * the link and the handler to PxiBleOtaExecuter, then starts upgrade on its own thread. The write
 * and read callbacks pass each status to the executer, whose waits depend on them.
 * IPCConstant.finished tells the disconnect handler whether a drop was expected: when it is false,
 * a drop during the OTA posts message 5.
 */
package app.firmware.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Timer;
import java.util.UUID;

/**
 * Runs the PixArt OTA of PxiOtaHelper.firmwareData on the connection it is the callback of, over
 * characteristic FF01 of service FF00. A request is [length (2 bytes, little endian, of opcode and
 * payload), opcode, payload]; its answer is read back as [length (2), opcode, status 0, ...].
 * Opcodes: 16 init, 36 MTU, 17 firmware info, 22 flash erase, 23 write, 24 upgrade. Messages to
 * handler: 0 step, 1 error, 4 elapsed time, 5 reconnect (link lost during the OTA), 8 progress
 * (100: done).
 */
public class BleGattCallback extends BluetoothGattCallback {
    public static final UUID SERVICE = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final UUID CHARACTERISTIC = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public Context context;
    public Handler handler;
    private final PxiBleOtaExecuter executer = new PxiBleOtaExecuter();
    private volatile boolean linkLost;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            IPCConstant.address = gatt.getDevice().getAddress();
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Releases the executer's waits; the OTA thread then stops.
            linkLost = true;
            executer.writeStatus = BluetoothGatt.GATT_SUCCESS;
            executer.readStatus = BluetoothGatt.GATT_SUCCESS;
            gatt.close();
            // finished is true when the end was expected, as with a missing characteristic, a
            // refused answer or a completed OTA, so no reconnect is asked for.
            if (!IPCConstant.finished && handler != null) {
                handler.sendEmptyMessage(5);
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService service = gatt.getService(SERVICE);
        executer.characteristic = service == null ? null : service.getCharacteristic(CHARACTERISTIC);
        executer.gatt = gatt;
        executer.handler = handler;
        if (executer.characteristic == null) {
            // finished is set before sendError and disconnect, so the disconnect that follows is
            // not reported as message 5.
            IPCConstant.finished = true;
            executer.sendError("PXI OTA characteristic not found");
            gatt.disconnect();
            return;
        }
        IPCConstant.finished = false;
        // The OTA runs on its own thread because running it here would block the callback thread
        // that delivers the statuses the executer waits for.
        new Thread(this::upgrade).start();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        executer.writeStatus = status;
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        executer.readStatus = status;
    }

    /**
     * Sends one request and checks its answer. A refused answer ends the OTA: checkResponse then
     * drops the link, which is not reconnected.
     */
    private boolean step(int opcode, byte[] payload) {
        byte[] request = new byte[payload.length + 3];
        // The length counts the opcode and payload, low byte first. Example: a 4-byte payload
        // gives a 7-byte request [5, 0, opcode, ...].
        request[0] = (byte) (payload.length + 1);
        request[1] = (byte) ((payload.length + 1) >> 8);
        request[2] = (byte) opcode;
        System.arraycopy(payload, 0, request, 3, payload.length);
        executer.sendData(request);
        byte[] response = executer.readResponse();
        // On a lost link the answer is not checked; the disconnect handler has already posted
        // message 5 if it applied.
        if (linkLost) {
            return false;
        }
        // finished stays true while checkResponse may drop the link on a refusal, so that drop is
        // not reported as message 5. It returns to false on success, so a later drop still is.
        IPCConstant.finished = true;
        boolean ok = executer.checkResponse(response, (byte) opcode);
        IPCConstant.finished = !ok;
        return ok;
    }

    private void upgrade() {
        PxiOtaHelper ota = PxiOtaHelper.INSTANCE;
        byte[] image = ota.firmwareData;
        executer.timer = new Timer();
        executer.timer.schedule(executer.new ElapsedTimerTask(), 1000, 1000);
        executer.sendStatus(PxiOtaMessages.otaInitMsg);
        boolean ok = step(16, new byte[0]) && step(36, new byte[0]);
        if (ok) {
            executer.sendStatus(PxiOtaMessages.setFwInfoMsg);
            byte[] name = ota.getDeviceName().getBytes();
            // The info payload is 4 bytes of image size, a 2-byte checksum, one byte each for
            // major, minor and build, then the name: 9 bytes plus the name.
            ByteBuffer info = ByteBuffer.allocate(9 + name.length).order(ByteOrder.LITTLE_ENDIAN);
            info.putInt(image.length).putShort((short) ota.calculateChecksum());
            info.put((byte) ota.versionMajor).put((byte) ota.versionMinor).put((byte) ota.versionBuild).put(name);
            ok = step(17, info.array());
        }
        if (ok) {
            executer.sendStatus(PxiOtaMessages.flashEraseMsg);
            ok = step(22, new byte[0]);
        }
        // The chunk is the smaller of dataLength and the MTU minus the 3-byte ATT header, less the
        // 3-byte request header, and never below 1. Example: dataLength 244 and MTU 247 give 241.
        int chunk = Math.max(1, Math.min(ota.dataLength, executer.mtu - 3) - 3);
        int percent = 0;
        for (int sent = 0; ok && sent < image.length; sent += chunk) {
            ok = step(23, Arrays.copyOfRange(image, sent, Math.min(image.length, sent + chunk)));
            // The percentage is of bytes sent so far, and 100 is held back until step 24 succeeds.
            // Example: an image of 1000 bytes with 241-byte chunks reports 48 after the second
            // chunk.
            int now = (int) (100L * Math.min(image.length, sent + chunk) / image.length);
            if (ok && now != percent && now < 100) {
                percent = now;
                handler.obtainMessage(8, now).sendToTarget();
            }
        }
        // The upgrade command is sent only when every chunk was accepted.
        ok = ok && step(24, new byte[0]);
        executer.timer.cancel();
        // Set before the success disconnect, so that drop is not reported as message 5.
        IPCConstant.finished = true;
        if (ok) {
            handler.obtainMessage(8, 100).sendToTarget();
            executer.gatt.disconnect();
        }
    }
}
