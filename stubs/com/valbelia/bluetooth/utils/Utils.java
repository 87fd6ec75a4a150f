// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.bluetooth.utils;

import android.bluetooth.BluetoothDevice;
import java.io.PrintWriter;
import java.io.StringWriter;

public class Utils {
    public static String getStackTrace(Throwable throwable) {
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    /** The stand-in watch needs no bonding before GATT. */
    public static boolean shouldPairBeforeConnectGatt(BluetoothDevice device, byte[] scanRecord) { return false; }

    /** Type read from the advertisement; the stand-in watch advertises none (0). */
    public static int pickDeviceTypeFrom(BluetoothDevice device, byte[] scanRecord) { return 0; }
}
