/*
 * Bottom-button listener for a CommonDialog: cancel only closes the dialog, while OK posts a
 * DEVICE_RESET MessageEvent on the default EventBus and then closes it.
 */
package com.dradanor.orunningplus.function.general;

import org.greenrobot.eventbus.EventBus;

import com.dradanor.orunningplus.view.CommonDialog;

import app.event.MessageEvent;
import app.ble.uuid.SharedHolder;

/**
 * Handles the buttons of the device reset confirmation dialog.
 */
public final class ResetDialogListener implements CommonDialog.OnClickBottomListener {
    /**
     * The dialog this listener closes after either button, passed in by its creator.
     */
    public final CommonDialog dialog;

    @Override
    public void onCancelClick() {
        this.dialog.dismiss();
    }

    @Override
    public void onOkClick() {
        EventBus.getDefault().post(new MessageEvent(SharedHolder.COMPANION, "DEVICE_RESET"));
        this.dialog.dismiss();
    }

    public ResetDialogListener(CommonDialog commonDialog) {
        this.dialog = commonDialog;
    }
}
