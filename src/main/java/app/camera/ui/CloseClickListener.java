/*
 * Click handler that closes the camera screen by finishing the activity it was built with.
 */
package app.camera.ui;

import android.view.View;

import com.dradanor.orunningplus.function.camera.CameraActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final CameraActivity activity;

    public CloseClickListener(CameraActivity sf) {
        this.activity = sf;
    }

    @Override
    public final void onClick(View it) {
        activity.finish();
    }
}
