package app.connect.listener;

import android.content.Intent;

import com.dradanor.orunningplus.function.connect.ConnectActivity;
import com.dradanor.orunningplus.view.CommonDialog;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class DialogOkCancelListener implements CommonDialog.OnClickBottomListener {
    /**
     * The ref is read at click time, so the dialog can be stored in it after this listener is
     * built.
     */
    public final ObjectRef dialogRef;
    public final ConnectActivity activity;

    public DialogOkCancelListener(ConnectActivity sf, ObjectRef dialogRef) {
        this.activity = sf;
        this.dialogRef = dialogRef;
    }

    @Override
    public void onOkClick() {
        ((CommonDialog)dialogRef.element).dismiss();

        // Both buttons dismiss the dialog. Only OK opens the system Bluetooth settings.
        activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
    }

    @Override
    public void onCancelClick() {
        ((CommonDialog)dialogRef.element).dismiss();
    }
}
