/*
 * Button handler for a MainActivity dialog about ignoring battery optimisations; the dialog is
 * read from a Kotlin Ref holder at click time, so it may be assigned after this listener is built.
 */
package app.ui.dialog;

import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.view.CommonDialog;

import kotlin.jvm.internal.Ref;

public final class DialogRefListener implements CommonDialog.OnClickBottomListener {
    public DialogRefListener(MainActivity activity, Ref.ObjectRef dialogRef) {
        this.activity = activity;
        this.dialogRef = dialogRef;
    }

    @Override
    public void onCancelClick() {
        ((CommonDialog) this.dialogRef.element).dismiss();
    }

    @Override
    public void onOkClick() {
        // The battery-optimisation request opens before the dismissal.
        this.activity.requestIgnoreBatteryOptimizations();
        ((CommonDialog) this.dialogRef.element).dismiss();
    }

    public final MainActivity activity;
    /**
     * element must hold the CommonDialog before any button is clicked, or the cast fails.
     */
    public final Ref.ObjectRef dialogRef;
}
