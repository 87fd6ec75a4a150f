package app.ble.link;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Outgoing packets of the Oplayer link, written one at a time: the next goes out when the watch
 * has taken the previous one (BleBluetooth calls sent()).
 */
public final class CommandQueue {
    public final Queue<QueuedCommand> queue = new ConcurrentLinkedQueue<>();
    /** The link written to; null while no watch is connected. */
    public BleBluetooth target;
    public boolean sending;

    public CommandQueue(BleBluetooth target) {
        this.target = target;
    }

    public boolean isSending() {
        return sending;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }

    public Queue<QueuedCommand> getCommands() {
        return queue;
    }

    public synchronized void send(QueuedCommand command) {
        sending = target != null && target.write(command.data);
    }

    /** The last write is done: sends the next waiting packet, if any. */
    public synchronized void sent() {
        sending = false;
        QueuedCommand next = queue.poll();
        if (next != null) send(next);
    }
}
