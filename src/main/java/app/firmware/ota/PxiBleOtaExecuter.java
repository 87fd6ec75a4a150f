/*
 * Runs blocking request/response exchanges with a device over a single GATT characteristic during
 * a PXI firmware update, and reports to a Handler. sendData writes a value and readResponse reads
 * one. Each spins until writeStatus or readStatus is set to 0 from outside this class, then resets
 * it. checkResponse validates a reply, updates mtu, and on failure posts an error and disconnects.
 * Handler messages use what 0 for status, 1 for errors and 4 for elapsed time. Because the waits
 * sleep, they block whichever thread calls them.
 */
package app.firmware.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class PxiBleOtaExecuter {

    /**
     * Each wait loop exits only when its status reaches 0, then writes 3 so that the next wait
     * needs a fresh completion.
     */
    public volatile int writeStatus = BluetoothGatt.GATT_FAILURE;
    public volatile int readStatus = BluetoothGatt.GATT_FAILURE;
    /**
     * characteristic, handler and gatt, which starts null, must be assigned before any send, read
     * or check call.
     */
    public BluetoothGattCharacteristic characteristic;
    public Handler handler;
    /**
     * 23 bytes is the BLE default ATT MTU; a command-36 response replaces it.
     */
    public int mtu = 23;
    public Timer timer;
    public BluetoothGatt gatt = null;
    public int attempt = 0;
    /**
     * Only the next readResponse consumes and clears this flag, so one refused write fails exactly
     * one read.
     */
    private volatile boolean writeRefused;


    public byte[] readResponse() {
        // A refused request or read gets no answer: an empty one fails the step.
        if (writeRefused || !gatt.readCharacteristic(characteristic)) {
            writeRefused = false;
            return new byte[0];
        }
        // Polls every 1 ms while PxiOtaMessages.busy is set, and every 20 ms otherwise. An
        // interrupt is caught and the loop continues, so readStatus reaching 0 is its only exit.
        while (true) {
            try {
                if (readStatus == 0) {
                    readStatus = 3;
                    break;
                } else if (PxiOtaMessages.busy) {
                    Thread.sleep(1);
                } else {
                    Thread.sleep(20);
                }
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
        }
        byte[] arr = characteristic.getValue();
        Log.d("PxiBleOTAexecuter", "data from device arr: " + Arrays.toString(arr));
        return arr;
    }

    public final void sendData(byte[] arr) {
        characteristic.setValue(arr);
        // A refused write is logged and not waited for; the next readResponse answers empty.
        if (!gatt.writeCharacteristic(characteristic)) {
            Log.d("PxiBleOTAexecuter", "#####################" + Arrays.toString(arr));
            writeRefused = true;
            return;
        }

        // This is the same wait as in readResponse, on writeStatus, but when not busy it sleeps
        // for PxiOtaHelper.versionMinor milliseconds.
        while (true) {
            try {
                if (this.writeStatus == 0) {
                    this.writeStatus = 3;
                    break;
                } else if (PxiOtaMessages.busy) {
                    Thread.sleep(1);
                } else {
                    Thread.sleep(PxiOtaHelper.INSTANCE.versionMinor);
                }
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
        }

        Log.d("PxiBleOTAexecuter", "send data from app arr: " + Arrays.toString(arr));

    }


    public final boolean checkResponse(byte[] bArr, byte b) {
        boolean z = false;
        // Responses shorter than 4 bytes always fail.
        if (bArr.length < 4) {
            z = false;
        } else if (b == 36) {
            if (bArr.length > 5 && bArr[2] == b && bArr[5] == 0) {
                z = true;
            }
        } else {
            if (bArr[2] == b) {
                z = bArr[3] == 0;
            }
        }
        if (b == 36) {
            // The MTU is little-endian in bytes 3 and 4; for example, 0xF4 and 0x00 give 244. A
            // failed 36 reply resets mtu to 23 and does not disconnect.
            mtu = z ? ((bArr[3] & 0xFF) | ((bArr[4] & 0xFF) << 8)) : 23;
            Log.d("PxiBleOTAexecuter", "mtu:" + mtu);
        } else if (!z) {
            // A failing command that is not listed gets no error message but still disconnects.
            switch (b) {
                case 16:
                    sendError(PxiOtaMessages.initFailMsg);
                    break;
                case 17:
                case 32:
                    sendError(PxiOtaMessages.setFwInfoFailMsg);
                    break;
                case 22:
                    sendError(PxiOtaMessages.flashEraseFailMsg);
                    break;
                case 23:
                    sendError(PxiOtaMessages.fwWriteFailMsg);
                    Log.d("PxiBleOTAexecuter", "PXI_OTA_FAILURE_TEXT_OTA_FW_WRITE");
                    break;
                case 24:
                    sendError(PxiOtaMessages.setFwUpgradeFailMsg);
                    break;
                case 33:
                    sendError(PxiOtaMessages.connectionUpdateFailMsg);
                    break;
                case 39:
                    sendError(PxiOtaMessages.initNewFailMsg);
                    break;
            }
            this.gatt.disconnect();
        }
        return z;
    }

    public final void sendError(String str) {
        Message message = new Message();
        message.what = 1;
        message.obj = str;
        handler.sendMessage(message);
    }

    public final void sendStatus(String str) {
        Message message = new Message();
        message.what = 0;
        message.obj = str;
        handler.sendMessage((message));
    }

    /**
     * Counts one tick per run and posts the total as mm:ss. For example, 75 runs post "01:15".
     * Minutes are not capped, so 6000 runs post "100:00". The tick rate depends on how the Timer
     * schedules the task.
     */
    public class ElapsedTimerTask extends TimerTask {
        public volatile int elapsedSeconds = 0;

        @Override
        public void run() {
            this.elapsedSeconds++;
            String format = String.format("%02d", this.elapsedSeconds % 60);
            String format2 = String.format("%02d", this.elapsedSeconds / 60);
            // elapsed time as mm:ss
            Message message = new Message();
            message.what = 4;
            message.obj = format2 + ":" + format;
            PxiBleOtaExecuter.this.handler.sendMessage(message);
        }
    }
}
