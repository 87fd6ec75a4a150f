package app.camera.ui;

import android.hardware.Camera;

import com.dradanor.orunningplus.function.camera.CameraActivity;

/**
 * Runs one autofocus pass off the main thread. The camera is reconfigured only when focusing
 * succeeds.
 */
public final class AutoFocusThread extends Thread {
    public final CameraActivity activity;

    public AutoFocusThread(CameraActivity sf) {
        super();
        this.activity = sf;
    }

    @Override
    public void run() {
        // Short delay before asking the camera to focus.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // An interrupt only cuts the delay short. A camera that is released or was never opened
        // skips focusing.
        Camera mc = activity.camera;
        if (mc == null) {
            return;
        }

        try {
            mc.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public final void onAutoFocus(boolean success, Camera c) {
                    if (success) {
                        activity.configureCamera(c);
                    }

                }
            });
        } catch (RuntimeException e) {
            // The camera was released on another thread after it was read; skip focusing.
            e.printStackTrace();
        }
    }
}
