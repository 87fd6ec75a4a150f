/*
 * Click handler that takes a picture with sound by passing its camera activity to the activity's
 * static capture method.
 */
package app.camera.ui;

import android.view.View;

import com.dradanor.orunningplus.function.camera.CameraActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final CameraActivity activity;

    public ActionClickListener(CameraActivity sf) {
        this.activity = sf;
    }

    @Override
    public final void onClick(View it) {
        CameraActivity.takePictureWithSound(activity);
    }
}
