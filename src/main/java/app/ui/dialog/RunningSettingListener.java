/*
 * Handles a MainActivity dialog pointing to running settings: OK closes it and opens
 * RunningSettingActivity, cancel only closes it. The dialog comes from a Kotlin ObjectRef read at
 * click time, so it can be set after construction.
 */
package app.ui.dialog;

import android.content.Intent;

import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.runningSetting.RunningSettingActivity;
import com.dradanor.orunningplus.view.CommonDialog;

import kotlin.jvm.internal.Ref;

public final class RunningSettingListener implements CommonDialog.OnClickBottomListener {
    public RunningSettingListener(MainActivity activity, Ref.ObjectRef dialogRef) {
        this.activity = activity;
        this.dialogRef = dialogRef;
    }

    @Override
    public void onCancelClick() {
        ((CommonDialog) this.dialogRef.element).dismiss();
    }

    @Override
    public void onOkClick() {
        ((CommonDialog) this.dialogRef.element).dismiss();
        // The dialog is dismissed before the settings screen starts; the Intent uses the
        // application context but is launched from the activity.
        Intent intent = new Intent(OSportApplciation.getContext(), RunningSettingActivity.class);
        this.activity.startActivity(intent);
    }

    public final MainActivity activity;
    public final Ref.ObjectRef dialogRef;
}
