package app.camera.ui;

import android.view.View;

import com.luck.picture.lib.PictureSelectionModel;
import app.resource.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.dradanor.orunningplus.function.camera.CameraActivity;

import app.util.ImageLoader;

/**
 * Opens the picture picker from the camera screen. The model is fully configured before it is
 * launched on the last line.
 */
public final class PictureClickListener implements View.OnClickListener {
    public final CameraActivity activity;

    public PictureClickListener(CameraActivity sf) {
        this.activity = sf;
    }

    @Override
    public final void onClick(View it) {
        // Each click builds a fresh selector and model, so no settings carry over between clicks.
        PictureSelector selector = new PictureSelector(activity);
        PictureSelectionModel model = new PictureSelectionModel(selector, 1);
        model.a_4.F = 4;
        // Lazily create the shared image loader.
        if (ImageLoader.instance == null) {
            synchronized (ImageLoader.class) {
                if (ImageLoader.instance == null) {
                    ImageLoader.instance = new ImageLoader(null);
                }
            }
        }
        // The loader is attached before the remaining config is applied and the picker is
        // launched.
        model.c(ImageLoader.instance);
        PictureSelectionConfig config = model.a_4;
        config.r = 0;
        config.s = 0;
        config.f0 = false;
        config.q = 1;
        config.j0 = true;
        config.c0 = true;
        model.a(188);
    }
}
