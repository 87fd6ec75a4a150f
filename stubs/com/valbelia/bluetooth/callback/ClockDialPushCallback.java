// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.bluetooth.callback;

import com.valbelia.bluetooth.conn.ClockDialPushController;

public interface ClockDialPushCallback {
    void onPreparing(ClockDialPushController controller);
    void onProgress(ClockDialPushController controller, int progress);
    void onValidating(ClockDialPushController controller);
    void onSuccess(ClockDialPushController controller);
    void onError(ClockDialPushController controller, Throwable throwable);
    void onCancelled(ClockDialPushController controller);
}
