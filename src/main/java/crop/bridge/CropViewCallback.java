/*
 * When the image's crop aspect ratio changes, passes the new ratio to the overlay so its frame
 * keeps the same proportions.
 */
package crop.bridge;

import com.yalantis.ucrop.view.UCropView;

public class CropViewCallback implements com.yalantis.ucrop.callback.CropBoundsChangeListener {
    public final UCropView cropView;

    public CropViewCallback(UCropView cropView) {
        this.cropView = cropView;
    }

    public void onCropAspectRatioChanged(float cropRatio) {
        cropView.getOverlayView().setTargetAspectRatio(cropRatio);
    }
}
