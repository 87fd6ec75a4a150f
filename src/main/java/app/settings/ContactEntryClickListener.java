package app.settings;

import android.view.View;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.contact.ContactActivity;
import com.dradanor.orunningplus.function.settings.SystemSetActivity;

import app.device.sync.AppCameraHolder;

/**
 * Opens contacts only while the device session is connected. Otherwise it shows a not-connected
 * toast.
 */
public final class ContactEntryClickListener implements View.OnClickListener {
    public final SystemSetActivity activity;

    public ContactEntryClickListener(SystemSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The session is read on each click, so a device that disconnects later is still caught.
        if (AppCameraHolder.getSession().isConnected()) {
            this.activity.openActivity(ContactActivity.class);
        } else {
            this.activity.showToast(R.string.device_state_not_conn);
        }
    }
}
