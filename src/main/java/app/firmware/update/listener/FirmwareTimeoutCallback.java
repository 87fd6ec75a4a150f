/*
 * Delayed-task action for a firmware request timeout. When it fires, it passes FirmwareApi's
 * timeout event to the activity's UI thread, and it skips the event once the activity is
 * finishing.
 */
package app.firmware.update.listener;

import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity;

import app.util.DelayedTask;

public final class FirmwareTimeoutCallback implements DelayedTask.Action {

    public final FirmwareUpdateActivity activity;

    @Override
    public final void run() {
        if (!this.activity.isFinishing()) {
            this.activity.runOnUiThread(FirmwareApi.INSTANCE);
        }
    }

    public FirmwareTimeoutCallback(FirmwareUpdateActivity firmwareUpdateActivity) {
        this.activity = firmwareUpdateActivity;
    }
}
