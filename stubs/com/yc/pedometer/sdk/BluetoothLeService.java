// Stand-in for the UTE watch SDK (com.yc.pedometer), device-side, not served by any registry: only what this app calls.
package com.yc.pedometer.sdk;

import android.os.Handler;
import android.os.Looper;

/** The watch link; its answers reach the ICallback on the main looper. */
public class BluetoothLeService {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ICallback callback;
    public String address;

    public void setICallback(ICallback callback) { this.callback = callback; }

    void post(Runnable answer) { handler.post(answer); }

    void result(int status) {
        post(() -> {
            ICallback target = callback;
            if (target != null) target.OnResult(true, status);
        });
    }
}
