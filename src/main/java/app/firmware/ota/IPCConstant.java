package app.firmware.ota;

/**
 * State of the PixArt OTA shared by its connections.
 */
public class IPCConstant {
    /** Address of the watch the OTA last connected to. */
    public static volatile String address;
    /** Set when the OTA exchange is over (done or refused); a dropped link is then not reconnected. */
    public static volatile boolean finished;
}
