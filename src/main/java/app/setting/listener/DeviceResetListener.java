/*
 * Confirmation handler for a device reset: the reset is not done here but left to EventBus
 * subscribers of the posted MessageEvent, which carries SharedHolder.COMPANION.
 */
package app.setting.listener;

import com.dradanor.orunningplus.view.CommonDialog;

import app.ble.uuid.SharedHolder;
import app.event.MessageEvent;

public final class DeviceResetListener implements CommonDialog.OnClickBottomListener {
    public DeviceResetListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancelClick() {
        this.dialog.dismiss();
    }

    @Override
    public void onOkClick() {
        // Posts DEVICE_RESET (as ResetDialogListener does) before closing. Cancel only closes.
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(SharedHolder.COMPANION, "DEVICE_RESET"));
        this.dialog.dismiss();
    }

    /**
     * Dialog supplied by its creator; this class only ever dismisses it.
     */
    public final CommonDialog dialog;
}
