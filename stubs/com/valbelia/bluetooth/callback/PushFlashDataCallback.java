// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.bluetooth.callback;

import com.valbelia.bluetooth.conn.PushFlashDataController;

public interface PushFlashDataCallback {
    void onPrePush(PushFlashDataController controller, long total, long offset);
    void onProgress(PushFlashDataController controller, int packTotal, int packCurrent, long total, long current);
    void onSuccess(PushFlashDataController controller);
    void onError(PushFlashDataController controller, Throwable throwable);
    void onCancelled(PushFlashDataController controller);
}
