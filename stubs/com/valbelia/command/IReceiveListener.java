// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.command;

public interface IReceiveListener {
    void onReceive(int bleCode, boolean isSuccess, Object... objs);
}
