package app.device.sdk.manager;

/**
 * Log tag of the Oplayer link.
 */
public final class UltimaBLEManager {
    public static final String TAG = "UltimaBLEManager";
}
