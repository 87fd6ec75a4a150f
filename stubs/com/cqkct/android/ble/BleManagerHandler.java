// Stand-in for the FunDo watch SDK (com.cqkct), device-side, not served by any registry: only what this app calls.
package com.cqkct.android.ble;

public class BleManagerHandler {
    public void log(int priority, String message) {
        android.util.Log.println(priority, "BleManager", message);
    }
}
