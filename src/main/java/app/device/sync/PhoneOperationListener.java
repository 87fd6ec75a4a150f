/*
 * Carries out media and call controls pressed on the watch, sending play/pause, previous or next
 * through MediaKeyController, or ending a call.
 */
package app.device.sync;

import com.crrepa.ble.conn.listener.CRPPhoneOperationListener;

import app.util.DeviceUtils;
import app.util.MediaKeyController;

public final class PhoneOperationListener implements CRPPhoneOperationListener {
    public static final PhoneOperationListener INSTANCE = new PhoneOperationListener();

    @Override
    public final void onOperationChange(int operationType) {
        // Only the low byte counts, so 256 is handled like 0; any byte other than 0 to 3 is
        // ignored.
        switch ((byte) operationType) {
            case 0:
                MediaKeyController.Companion.getInstance().sendPlayPauseKey();
                return;
            case 1:
                MediaKeyController.Companion.getInstance().sendPreviousKey();
                return;
            case 2:
                MediaKeyController.Companion.getInstance().sendNextKey();
                return;
            case 3:
                DeviceUtils.endCall();
                return;
            default:
                return;
        }
    }
}
