/*
 * Handles the name dialog's buttons. Cancel dismisses the dialog; OK saves the typed name to the
 * user info and closes the dialog only if the name's length fits.
 */
package h.a.a.a.a.profile.listener;

import android.widget.EditText;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.main.profile.activity.UserInfoActivity;
import com.dradanor.orunningplus.view.CommonDialog;

import app.device.sync.UserDeviceManager;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class NameEditListener implements CommonDialog.OnClickBottomListener {
    public final UserInfoActivity activity;
    /**
     * The dialog is read from this ObjectRef's element at each click, so it may be assigned after
     * this listener is built.
     */
    public final ObjectRef dialog;

    public NameEditListener(UserInfoActivity userInfoActivity, ObjectRef dialogRef) {
        this.activity = userInfoActivity;
        this.dialog = dialogRef;
    }

    @Override // com.dradanor.orunningplus.view.CommonDialog.OnClickBottomListener
    public void onCancelClick() {
        ((CommonDialog) this.dialog.element).dismiss();
    }

    @Override // com.dradanor.orunningplus.view.CommonDialog.OnClickBottomListener
    public void onOkClick() {
        EditText editText = ((CommonDialog) this.dialog.element).getEditText();
        String name = String.valueOf(editText != null ? editText.getText() : null);
        // A name of 21 or more characters shows a message and returns without dismissing, so the
        // user can edit and retry. A name of exactly 20 characters is accepted.
        if (name.length() > 20) {
            UserInfoActivity userInfoActivity = this.activity;
            userInfoActivity.showMessage(userInfoActivity.getString(R.string.user_info_chage_message));
            return;
        }
        this.activity.userInfo.setName(name);
        UserDeviceManager.getInstance().saveUserInfoOptionally(this.activity.userInfo, false);
        this.activity.refreshName();
        ((CommonDialog) this.dialog.element).dismiss();
    }
}
