// Stand-in for the Realtek (Realsil) DFU SDK (com.realsil.sdk), device-side, not served by any registry: only what this app calls.
package com.realsil.sdk.core.bluetooth.utils;

public class BluetoothHelper {
    private static final String[] NAMES = {"BROADCAST", "READ", "WRITE_NO_RESPONSE", "WRITE", "NOTIFY", "INDICATE", "SIGNED_WRITE", "EXTENDED_PROPS"};

    /** The names of the GATT characteristic property bits that are set. */
    public static String parseProperty(int properties) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < NAMES.length; i++) if ((properties & (1 << i)) != 0) text.append(text.length() > 0 ? "|" : "").append(NAMES[i]);
        return text.toString();
    }
}
