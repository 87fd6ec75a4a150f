/*
 * Handles the two buttons of a dialog that asks for permissions before a sport starts. Cancel only
 * closes the dialog. OK asks the system for each permission through RxPermissions bound to the
 * fragment, hands each result to a PermissionResultConsumer and any stream error to an error
 * consumer, then closes the dialog.
 */
package app.sport.gps;

import app.diagnostics.permission.PermissionErrorConsumer;

import com.dradanor.orunningplus.function.main.startSport.StartSportFragment;
import com.dradanor.orunningplus.view.CommonDialog;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogListener implements CommonDialog.OnClickBottomListener {
    public final StartSportFragment fragment;
    public final String[] permissions;
    public final CommonDialog dialog;

    public PermissionDialogListener(StartSportFragment startSportFragment, String[] permissions, CommonDialog commonDialog) {
        this.fragment = startSportFragment;
        this.permissions = permissions;
        this.dialog = commonDialog;
    }

    @Override
    public void onCancelClick() {
        this.dialog.dismiss();
    }

    @Override
    public void onOkClick() {
        StartSportFragment startSportFragment = this.fragment;
        String[] permissions = this.permissions;
        Objects.requireNonNull(startSportFragment);
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        RxPermissions rxPermissions = new RxPermissions(startSportFragment);
        String[] copyOf = Arrays.copyOf(permissions, permissions.length);
        // requestEach emits one result per permission, so the consumer sees each grant or denial
        // separately. The dialog is dismissed right after subscribing, not after the user answers.
        rxPermissions.requestEach(copyOf).subscribe(new PermissionResultConsumer(startSportFragment, permissions), PermissionErrorConsumer.INSTANCE);
        this.dialog.dismiss();
    }
}
