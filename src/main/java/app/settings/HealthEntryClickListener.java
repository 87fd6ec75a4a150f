package app.settings;

import android.view.View;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.settings.HealthActivity;
import com.dradanor.orunningplus.function.settings.SystemSetActivity;

import app.device.sync.AppCameraHolder;

/**
 * Opens health settings only while the device session is connected. Otherwise it shows a
 * not-connected toast.
 */
public final class HealthEntryClickListener implements View.OnClickListener {
    public final SystemSetActivity activity;

    public HealthEntryClickListener(SystemSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The session is read on each click, so a device that disconnects later is still caught.
        if (AppCameraHolder.getSession().isConnected()) {
            this.activity.openActivity(HealthActivity.class);
        } else {
            this.activity.showToast(R.string.device_state_not_conn);
        }
    }
}
