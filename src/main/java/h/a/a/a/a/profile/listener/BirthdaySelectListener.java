/*
 * Handles a date picked in the birthday picker: writes it into the activity's user info, saves
 * that info, then redraws the birthday field.
 */
package h.a.a.a.a.profile.listener;

import android.view.View;

import com.dradanor.orunningplus.function.main.profile.activity.UserInfoActivity;
import com.dradanor.orunningplus.view.PickerView.listener.OnTimeSelectListener;

import app.device.sync.UserDeviceManager;

import java.util.Date;

public final class BirthdaySelectListener implements OnTimeSelectListener {
    public final UserInfoActivity activity;

    public BirthdaySelectListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override // com.dradanor.orunningplus.view.PickerView.listener.OnTimeSelectListener
    public final void onTimeSelect(Date date, View view) {
        // userInfo is changed in place before the save, so both the save and the redraw see the
        // new birthday.
        this.activity.userInfo.setBirthday(date);
        UserDeviceManager.getInstance().saveUserInfoOptionally(this.activity.userInfo, false);
        this.activity.refreshBirthday();
    }
}
