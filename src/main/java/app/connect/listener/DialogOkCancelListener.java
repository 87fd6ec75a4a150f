/*
 * Button handler for a dialog offering the system Bluetooth settings. OK closes the dialog and
 * opens the settings, Cancel only closes the dialog, and neither button finishes the activity.
 */
package app.connect.listener;

import android.content.Intent;

import com.dradanor.orunningplus.function.connect.ConnectActivity;
import com.dradanor.orunningplus.view.CommonDialog;


public final class DialogOkCancelListener implements CommonDialog.OnClickBottomListener {
    /** The dialog both buttons dismiss. */
    public final CommonDialog dialogRef;
    public final ConnectActivity activity;

    public DialogOkCancelListener(ConnectActivity sf, CommonDialog dialogRef) {
        this.activity = sf;
        this.dialogRef = dialogRef;
    }

    @Override
    public void onOkClick() {
        dialogRef.dismiss();

        activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
    }

    @Override
    public void onCancelClick() {
        dialogRef.dismiss();
    }
}
