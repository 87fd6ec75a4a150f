package app.ble.link;

/**
 * One packet waiting in the CommandQueue.
 */
public final class QueuedCommand {
    public final byte[] data;

    public QueuedCommand(byte[] data) {
        this.data = data;
    }
}
