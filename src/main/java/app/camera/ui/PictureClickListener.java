/*
 * Click handler that opens the picture selector's gallery over the camera activity and sets the
 * library's shared selection config. It then starts the gallery for a result with request code
 * 188, which the activity's result handling must match.
 */
package app.camera.ui;

import android.view.View;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.dradanor.orunningplus.function.camera.CameraActivity;

import app.util.ImageLoader;

public final class PictureClickListener implements View.OnClickListener {
    public final CameraActivity activity;

    public PictureClickListener(CameraActivity sf) {
        this.activity = sf;
    }

    @Override
    public final void onClick(View it) {
        PictureSelector selector = PictureSelector.create(activity);
        PictureSelectionModel model = selector.openGallery(1);
        PictureSelectionConfig.getInstance().imageSpanCount = 4;
        // Lazily create the shared image loader.
        if (ImageLoader.instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a loader.
            synchronized (ImageLoader.class) {
                if (ImageLoader.instance == null) {
                    ImageLoader.instance = new ImageLoader(null);
                }
            }
        }
        model.imageEngine(ImageLoader.instance);
        // These settings write to the library's single shared config, so they apply to anything
        // that reads it later, not just this model.
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        config.maxSelectNum = 0;
        config.minSelectNum = 0;
        config.isCamera = false;
        config.selectionMode = 1;
        config.enablePreview = true;
        config.zoomAnim = true;
        model.forResult(188);
    }
}
