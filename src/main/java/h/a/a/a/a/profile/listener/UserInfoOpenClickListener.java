/*
 * Opens the camera from the user info screen when clicked, and logs any Exception that the
 * activity's openCamera throws instead of propagating it.
 */
package h.a.a.a.a.profile.listener;

import android.view.View;

import com.dradanor.orunningplus.function.main.profile.activity.UserInfoActivity;

import app.util.AppLogger;

public final class UserInfoOpenClickListener implements View.OnClickListener {
    public final UserInfoActivity activity;

    public UserInfoOpenClickListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.openCamera();
        } catch (Exception e) {
            AppLogger.INSTANCE.error("FileProvider Exception ", e);
        }
    }
}
