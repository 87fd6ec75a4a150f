// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.sdk;

import android.content.Context;

/**
 * Binds the watch service and connects it to one watch. Status 39 tells the app the service is
 * ready; OnResult 20 and 19 report connected and disconnected.
 */
public class BLEServiceOperate {
    static BLEServiceOperate instance;
    private final BluetoothLeService service = new BluetoothLeService();

    public static synchronized BLEServiceOperate getInstance(Context context) {
        if (instance == null) instance = new BLEServiceOperate();
        return instance;
    }

    public BluetoothLeService getBleService() { return service; }

    public void setServiceStatusCallback(ServiceStatusCallback callback) {
        service.post(() -> callback.OnServiceStatuslt(39));
    }

    public void connect(String address) {
        service.address = address;
        service.result(20);
    }

    public void disConnect() {
        if (service.address == null) return;
        service.address = null;
        service.result(19);
    }

    public void unBindService() {
        service.setICallback(null);
    }
}
