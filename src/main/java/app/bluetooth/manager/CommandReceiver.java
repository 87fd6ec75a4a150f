/*
 * Callback taking a reply's command byte, error code and payload.
 */
package app.bluetooth.manager;

public interface CommandReceiver {
    void onReply(byte command, byte errorCode, Object data);
}
