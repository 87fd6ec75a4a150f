package app.device.dfu.micro.support.exception;

import java.util.Arrays;

/**
 * A response from the device that does not fit the request it answers.
 */
public class InvalidResponseException extends Exception {
    public InvalidResponseException(String message, byte[] response, byte[] request) {
        super(message + " (response " + Arrays.toString(response) + " to " + Arrays.toString(request) + ")");
    }
}
