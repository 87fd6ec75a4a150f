package app.isp.loader.board;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.zip.CRC32;

/**
 * Loads images into the watch's board over its ISP link. Commands go to the handler (message arg1
 * 1000) and their answers arrive in rxQueue; images travel over the data channel (transport).
 */
public class WorkOnBoard {
    public static final byte[] SYNC = {0x01, 0x00, 0x00, 0x00};
    public static final byte[] RESET = {0x00, 0x00, 0x00, 0x00};
    public static final int TYPE_LOAD = 16;
    public static final int TYPE_VERIFY = 14;

    public final Context context;
    public final Handler handler;
    public final IspTransport transport;
    public final IspProtocol protocol = new IspProtocol();
    public LinkedBlockingQueue<Byte> rxQueue;
    public Semaphore rxAvailable;
    public Semaphore writeLock;
    public boolean xorEnabled;
    public byte[] xorKey = new byte[32];
    /** Options of the next load: reset the board after it, verify each image, pause before data. */
    public boolean resetLink = true;
    public boolean verify = true;
    public boolean interval = true;

    public WorkOnBoard(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.transport = new IspTransport(handler);
    }

    /**
     * Sends the sync command until the board echoes it (three tries). Returns 0, or -1201.
     */
    public int sync() {
        IspState.aborted = false;
        byte[] answer = new byte[SYNC.length];
        for (int i = 0; i < 3; i++) {
            handler.obtainMessage(0, 1000, SYNC.length, SYNC.clone()).sendToTarget();
            int ret = IspTransport.take(rxQueue, rxAvailable, answer, 0, answer.length, 1000);
            if (ret == -1) {
                return ret;
            }
            if (ret > 0 && answer[0] == SYNC[0]) {
                return 0;
            }
        }
        return -1201;
    }

    /**
     * Loads one image of the given type (3 application, 4 configuration, 5 patch). Returns 0 or
     * a negative code.
     */
    public int loadBinary(byte[] image, int type) {
        int ret = sync();
        if (ret < 0) {
            return ret;
        }
        try {
            writeLock.acquire();
        } catch (InterruptedException e) {
            return -1;
        }
        try {
            byte[] tx = protocol.txBuffer;
            byte[] rx = protocol.rxBuffer;
            tx[0] = TYPE_LOAD;
            tx[1] = (byte) type;
            ret = protocol.transceive(transport, protocol.putInt(image.length, tx, 2), tx, rx.length, rx, 5000);
            if (ret < 0) {
                return ret;
            }
            if (ret < 5 || rx[0] != TYPE_LOAD) {
                return -1205;
            }
            byte[] value = new byte[4];
            protocol.copyField(value, rx, 1);
            ret = IspBytes.toInt(value);
            if (ret < 0) {
                return ret;
            }
            if (interval) {
                // the board erases the image's flash before it takes data
                SystemClock.sleep(20);
            }
            ret = protocol.sendData(transport, ret, image.length, image, handler);
            if (ret != image.length) {
                return ret == -8 ? -1402 : ret;
            }
            if (verify) {
                CRC32 crc = new CRC32();
                crc.update(image);
                tx[0] = TYPE_VERIFY;
                tx[1] = (byte) type;
                ret = protocol.transceive(transport, protocol.putInt((int) crc.getValue(), tx, 2), tx, rx.length, rx, 5000);
                if (ret < 2 || rx[0] != TYPE_VERIFY || rx[1] != 0) {
                    return ret < 0 ? ret : -1402;
                }
            }
            if (resetLink) {
                handler.obtainMessage(0, 1000, RESET.length, RESET.clone()).sendToTarget();
            }
            return 0;
        } finally {
            writeLock.release();
        }
    }

    /**
     * Drops every byte received so far.
     */
    public void reset() {
        if (rxQueue != null) {
            rxQueue.clear();
        }
        if (rxAvailable != null) {
            rxAvailable.drainPermits();
        }
        transport.queue.clear();
        transport.available.drainPermits();
    }
}
