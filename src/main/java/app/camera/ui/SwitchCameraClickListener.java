/*
 * Click handler that switches to the next camera. It releases the current camera, advances the
 * activity's camera index with wraparound, opens that camera and restarts the preview if a surface
 * exists.
 */
package app.camera.ui;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import com.dradanor.orunningplus.function.camera.CameraActivity;

public final class SwitchCameraClickListener implements View.OnClickListener {
    public final CameraActivity activity;

    public SwitchCameraClickListener(CameraActivity sf) {
        this.activity = sf;
    }

    @Override
    public final void onClick(View it) {
        activity.releaseCamera();
        CameraActivity current = activity;
        // With two cameras, index 1 becomes (1+1)%2 = 0, back to the first camera.
        current.cameraPosition = (current.cameraPosition + 1) % Camera.getNumberOfCameras();
        CameraActivity target = this.activity;
        Camera mc;
        int position = target.cameraPosition;
        try {
            mc = Camera.open(position);
        } catch (Exception e) {
            // If opening fails, the activity's camera becomes null, and the preview start receives
            // that null.
            mc = null;
        }

        target.camera = mc;
        CameraActivity previewActivity = activity;
        SurfaceHolder holder = previewActivity.surfaceHolder;
        if (holder != null) {
            Camera camera = previewActivity.camera;
            previewActivity.startCameraPreview(camera, holder);
        }
    }
}
