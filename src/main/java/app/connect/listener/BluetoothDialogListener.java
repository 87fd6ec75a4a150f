/*
 * Button handler for a connect screen dialog. Either button marks the activity as exiting, closes
 * the dialog and finishes the activity; OK first opens the system Bluetooth settings.
 */
package app.connect.listener;

import android.content.Intent;

import com.dradanor.orunningplus.function.connect.ConnectActivity;
import com.dradanor.orunningplus.view.CommonDialog;

public final class BluetoothDialogListener implements CommonDialog.OnClickBottomListener {
    public final ConnectActivity activity;

    public final CommonDialog dialog;

    public BluetoothDialogListener(ConnectActivity sf, CommonDialog commonDialog) {
        this.activity = sf;
        this.dialog = commonDialog;
    }

    @Override
    public void onOkClick() {
        activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
        activity.exitRequested = true;
        dialog.dismiss();
        activity.finish();
    }

    @Override
    public void onCancelClick() {
        activity.exitRequested = true;
        // Uses cancel rather than dismiss, so any cancel listener set on the dialog also runs.
        dialog.cancel();
        activity.finish();
    }
}
