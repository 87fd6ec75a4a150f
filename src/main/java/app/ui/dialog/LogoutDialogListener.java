/*
 * Confirms logout: OK closes the dialog first, then logs out with the application context, which
 * does not depend on the dialog's host; cancel only closes.
 */
package app.ui.dialog;

import app.util.DeviceUtils;

import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.view.CommonDialog;

public final class LogoutDialogListener implements CommonDialog.OnClickBottomListener {
    public LogoutDialogListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancelClick() {
        this.dialog.dismiss();
    }

    @Override
    public void onOkClick() {
        this.dialog.dismiss();
        DeviceUtils.logout(OSportApplciation.getContext());
    }

    public final CommonDialog dialog;
}
