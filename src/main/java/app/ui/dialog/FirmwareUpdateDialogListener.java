/*
 * Handles the firmware-update prompt in MainActivity: OK opens the firmware update screen and
 * hands it the new version data, and both buttons dismiss the activity's current dialog and clear
 * its reference.
 */
package app.ui.dialog;

import com.dradanor.orunningplus.bean.FirmVersionBean;
import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.view.CommonDialog;

import app.event.MessageEvent;

public final class FirmwareUpdateDialogListener implements CommonDialog.OnClickBottomListener {
    public FirmwareUpdateDialogListener(MainActivity activity, FirmVersionBean firmVersion) {
        this.activity = activity;
        this.firmVersion = firmVersion;
    }

    @Override
    public void onCancelClick() {
        CommonDialog currentDialog = this.activity.currentDialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }

        // Cleared so MainActivity no longer holds the dismissed dialog; the null check covers a
        // dialog already cleared elsewhere.
        this.activity.currentDialog = null;
    }

    @Override
    public void onOkClick() {
        this.activity.openActivityIfConnected(FirmwareUpdateActivity.class);
        // Posted sticky, so a subscriber that registers later, such as a screen created after this
        // call, still receives the latest firmware bean; the post happens whether or not the
        // screen opened.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new MessageEvent("FIRMWARE_NEW_VERSION_AVAILABLE_DATA", this.firmVersion));
        CommonDialog currentDialog = this.activity.currentDialog;
        if (currentDialog != null) {
            currentDialog.dismiss();
        }

        this.activity.currentDialog = null;
    }

    public final MainActivity activity;
    public final FirmVersionBean firmVersion;
}
