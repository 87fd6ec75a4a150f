/*
 * Passes each crop rectangle the overlay reports to the image view of the held UCropView, and
 * exposes that view for image translation.
 */
package crop.bridge;

import android.graphics.RectF;

import com.yalantis.ucrop.view.UCropView;

public class CropRectCallback implements com.yalantis.ucrop.callback.OverlayViewChangeListener
{
    public final UCropView cropView;

    public CropRectCallback(UCropView cropView) {
        this.cropView = cropView;
    }

    public void onCropRectUpdated(RectF cropRect) {
        cropView.getCropImageView().setCropRect(cropRect);
    }
}
