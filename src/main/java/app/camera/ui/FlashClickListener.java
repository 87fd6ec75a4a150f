/*
 * Click handler that steps the camera flash through off, on and auto, using only the modes the
 * camera lists as supported. It reads the activity's open camera at click time and picks the next
 * mode from the current one. It writes that mode back through setParameters and swaps the flash
 * button icon to match. Nothing changes when no camera is open or the camera reports no flash
 * modes.
 */
package app.camera.ui;

import android.hardware.Camera;
import android.view.View;
import android.widget.ImageButton;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.camera.CameraActivity;

import app.network.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FlashClickListener implements View.OnClickListener {
    public final CameraActivity activity;

    public FlashClickListener(CameraActivity sf) {
        this.activity = sf;
    }

    @Override
    public final void onClick(View it) {
        Camera mc = activity.camera;
        CameraActivity cameraActivity = activity;
        // The camera is read again on each click because the switch handler releases it and
        // reopens another; null means no camera is open.
        if (mc == null || mc.getParameters() == null) {
            return;
        }
        
        Camera.Parameters parameters = mc.getParameters();
        Intrinsics.checkNotNullExpressionValue(parameters, "mCamera.parameters");
        // A null supported list means the camera offers no flash control, so the click does
        // nothing.
        if (parameters.getSupportedFlashModes() == null) {
            return;
        }

        // This is the copy that is edited and written back; a Parameters change reaches the camera
        // only through setParameters.
        Camera.Parameters parameters1 = mc.getParameters();
        Camera.Parameters parameters3 = mc.getParameters();
        Intrinsics.checkNotNullExpressionValue(parameters3, "mCamera.parameters");
        String flashMode = parameters3.getFlashMode();
        Camera.Parameters parameters2 = mc.getParameters();
        Intrinsics.checkNotNullExpressionValue(parameters2, "mCamera.parameters");
        List<String> flashList = parameters2.getSupportedFlashModes();
        // Cycle the flash mode: off -> on -> auto -> off.
        if (Intrinsics.areEqual("off", flashMode) && flashList.contains("on")) {
            // From off, the mode moves to on only when on is supported; otherwise the click does
            // nothing.
            Intrinsics.checkNotNullExpressionValue(parameters1, "parameters");
            parameters1.setFlashMode("on");
            mc.setParameters(parameters1);
            ImageButton openLight = (ImageButton) cameraActivity.getCachedView(ViewIds.openLight);
            ImageButton imageButton = openLight;
            imageButton.setImageResource(R.mipmap.camera_flash_on);
        } else if (Intrinsics.areEqual("on", flashMode)) {
            // From on, auto is preferred and off is the fallback; if neither is supported the
            // method returns before setParameters.
            if (flashList.contains("auto")) {
                Intrinsics.checkNotNullExpressionValue(parameters1, "parameters");
                parameters1.setFlashMode("auto");
                ImageButton openLight = (ImageButton) cameraActivity.getCachedView(ViewIds.openLight);
                ImageButton imageButton = openLight;
                imageButton.setImageResource(R.mipmap.camera_flash_auto);
            } else if (!flashList.contains("off")) {
                return;
            } else {
                Intrinsics.checkNotNullExpressionValue(parameters1, "parameters");
                parameters1.setFlashMode("off");
                ImageButton openLight = (ImageButton) cameraActivity.getCachedView(ViewIds.openLight);
                ImageButton imageButton = openLight;
                imageButton.setImageResource(R.mipmap.camera_flash_off);
            }

            mc.setParameters(parameters1);
        } else if (Intrinsics.areEqual("auto", flashMode) && flashList.contains("off")) {
            // From auto, the mode returns to off when off is supported. Any other current value,
            // including null, matches no branch and is left unchanged.
            Intrinsics.checkNotNullExpressionValue(parameters1, "parameters");
            parameters1.setFlashMode("off");
            mc.setParameters(parameters1);
            ImageButton openLight = (ImageButton) cameraActivity.getCachedView(ViewIds.openLight);
            ImageButton imageButton = openLight;
            imageButton.setImageResource(R.mipmap.camera_flash_off);
        }

    }
}
