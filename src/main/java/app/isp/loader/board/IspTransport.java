package app.isp.loader.board;

import android.os.Handler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The data channel of the ISP link. Bytes to send go to the handler (message arg1 1004); bytes
 * received are put in queue, with one permit of available per byte.
 */
public class IspTransport {
    public final LinkedBlockingQueue<Byte> queue = new LinkedBlockingQueue<>();
    public final Semaphore available = new Semaphore(0);
    public final Handler handler;

    public IspTransport(Handler handler) {
        this.handler = handler;
    }

    public void send(byte[] data, int length) {
        handler.obtainMessage(0, 1004, length, data.clone()).sendToTarget();
    }

    public int receive(byte[] buffer, int offset, int length, long timeoutMillis) {
        return take(queue, available, buffer, offset, length, timeoutMillis);
    }

    /**
     * Takes length bytes from the queue. Returns length, -1201 on timeout or -1 once the link is
     * aborted.
     */
    static int take(LinkedBlockingQueue<Byte> queue, Semaphore available, byte[] buffer, int offset, int length, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        try {
            while (!available.tryAcquire(length, 100, TimeUnit.MILLISECONDS)) {
                if (IspState.aborted) {
                    return -1;
                }
                if (System.currentTimeMillis() > end) {
                    return -1201;
                }
            }
        } catch (InterruptedException e) {
            return -1;
        }
        for (int i = 0; i < length; i++) {
            buffer[offset + i] = queue.poll();
        }
        return length;
    }
}
