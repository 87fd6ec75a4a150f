/*
 * Shared Runnable that posts firmware_request_timed_out on the default EventBus;
 * FirmwareTimeoutCallback runs it on the UI thread.
 */
package app.firmware.update.listener;

import app.text.Helpers;

public final class FirmwareApi implements Runnable {
    public static final FirmwareApi INSTANCE = new FirmwareApi();

    @Override
    public final void run() {
        Helpers.sendTextMessage("firmware_request_timed_out", org.greenrobot.eventbus.EventBus.getDefault());
    }
}
