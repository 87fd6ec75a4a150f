// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.command;

import android.content.Context;

/** Parses frames from the watch: the command byte is the code, a first data byte the result. */
public class KCTBluetoothCommand {
    private static final KCTBluetoothCommand INSTANCE = new KCTBluetoothCommand();

    public static KCTBluetoothCommand getInstance() { return INSTANCE; }

    public void d2a_command_Parse(Context context, byte[] frame, IReceiveListener listener) {
        if (frame == null || frame.length < 11 || frame[0] != (byte) 0xBA) return;
        int code = frame[10] & 0xFF;
        if (frame.length > 11) listener.onReceive(code, true, (int) frame[11]);
        else listener.onReceive(code, true, "");
    }
}
