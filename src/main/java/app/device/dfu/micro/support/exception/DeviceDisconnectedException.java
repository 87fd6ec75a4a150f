/*
 * Checked exception that carries only the message its caller gives.
 */
package app.device.dfu.micro.support.exception;

public class DeviceDisconnectedException extends Exception {
    public DeviceDisconnectedException(String message) {
        super(message);
    }
}
