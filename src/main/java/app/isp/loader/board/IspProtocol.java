package app.isp.loader.board;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Frames of the ISP loader: two bytes of length (little endian), then the payload. Every request
 * is answered by one frame whose first byte repeats the request type.
 */
public class IspProtocol {
    public static final int TYPE_DATA = 13;
    public final byte[] txBuffer = new byte[256];
    public final byte[] rxBuffer = new byte[256];

    /**
     * Writes value little endian at offset; returns the offset after it.
     */
    public int putInt(int value, byte[] buffer, int offset) {
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (value >> (8 * i));
        }
        return offset + 4;
    }

    /**
     * Copies field.length bytes from offset into field; returns the offset after them.
     */
    public int readField(byte[] field, byte[] buffer, int offset) {
        System.arraycopy(buffer, offset, field, 0, field.length);
        return offset + field.length;
    }

    public void copyField(byte[] field, byte[] buffer, int offset) {
        readField(field, buffer, offset);
    }

    /**
     * Sends txLength bytes of tx as one frame and reads the answer into rx. Returns the answer's
     * length, or a negative code: -1201 no answer, -1202 bad request, -1205 bad answer.
     */
    public int transceive(IspTransport transport, int txLength, byte[] tx, int rxCapacity, byte[] rx, long timeoutMillis) {
        if (txLength <= 0 || txLength > tx.length) {
            return -1202;
        }
        byte[] frame = new byte[txLength + 2];
        frame[0] = (byte) txLength;
        frame[1] = (byte) (txLength >> 8);
        System.arraycopy(tx, 0, frame, 2, txLength);
        transport.send(frame, frame.length);
        byte[] header = new byte[2];
        int ret = transport.receive(header, 0, 2, timeoutMillis);
        if (ret < 0) {
            return ret;
        }
        int length = (header[0] & 0xFF) | (header[1] & 0xFF) << 8;
        if (length == 0 || length > rxCapacity) {
            return -1205;
        }
        return transport.receive(rx, 0, length, timeoutMillis);
    }

    /**
     * Sends length bytes of data in data frames of up to packetSize bytes (0: 128), each answered
     * with [13, 0]. Progress goes to the handler (arg1 1002 maximum, 1003 bytes sent, 1008 speed).
     * Returns the bytes sent, or -8 when a frame is refused.
     */
    public int sendData(IspTransport transport, int packetSize, int length, byte[] data, Handler progressHandler) {
        int size = packetSize > 0 ? Math.min(packetSize, txBuffer.length - 1) : 128;
        long start = SystemClock.elapsedRealtime();
        progressHandler.obtainMessage(0, 1002, length).sendToTarget();
        int sent = 0;
        while (sent < length) {
            int n = Math.min(size, length - sent);
            txBuffer[0] = TYPE_DATA;
            System.arraycopy(data, sent, txBuffer, 1, n);
            int ret = transceive(transport, n + 1, txBuffer, rxBuffer.length, rxBuffer, 5000);
            if (ret < 2 || rxBuffer[0] != TYPE_DATA || rxBuffer[1] != 0) {
                return -8;
            }
            sent += n;
            progressHandler.obtainMessage(0, 1003, sent).sendToTarget();
        }
        float seconds = Math.max(1, SystemClock.elapsedRealtime() - start) / 1000f;
        progressHandler.obtainMessage(0, 1008, 0, sent / 1024f / seconds).sendToTarget();
        return sent;
    }
}
