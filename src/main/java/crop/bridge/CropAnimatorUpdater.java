/*
 * Slides the crop frame: on each frame it offsets a fixed start rectangle by widthScale and
 * heightScale times the animated Float value, then redraws the overlay. It also translates the
 * crop image by the change since the previous frame, so the image and the frame move together.
 * lastProgress is the only state kept between frames. The overlay's change listener must be a
 * CropRectCallback, because its crop view receives the translation.
 */
package crop.bridge;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.yalantis.ucrop.view.OverlayView;

/** Moves the overlay crop rectangle while the animation runs and passes each step on to the crop view. */
public class CropAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener
{
    public final OverlayView overlay;
    public final int widthScale;
    public final int heightScale;
    public final RectF startRect;
    // Animated value of the previous frame, used to compute per-frame deltas
    public float lastProgress;

    /**
     * lastProgress starts at 0, so the first frame's image shift is measured from an animated
     * value of 0.
     */
    public CropAnimatorUpdater(OverlayView overlay, int widthScale, int heightScale, RectF startRect)
    {
        this.overlay = overlay;
        this.widthScale = widthScale;
        this.heightScale = heightScale;
        this.startRect = startRect;
        lastProgress = 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        final float x = this.widthScale * ((Float) animation.getAnimatedValue()).floatValue();
        final float y = this.heightScale * ((Float) animation.getAnimatedValue()).floatValue();
        overlay.getCropViewRect().set(new RectF(this.startRect.left + x, this.startRect.top + y,
                this.startRect.right + x, this.startRect.bottom + y));
        overlay.updateGridPoints();
        overlay.postInvalidate();

        final com.yalantis.ucrop.callback.OverlayViewChangeListener listener = overlay.getOverlayViewChangeListener();
        if (listener != null)
        {
            // E.g. widthScale 200, a previous value of 0.25 and a current value of 0.40 give a 30
            // px shift; over all frames the shifts add up to widthScale times the final value.
            final float gainedDeltaX = this.widthScale * (((Float) animation.getAnimatedValue()).floatValue() - this.lastProgress);
            final float gainedDeltaY = this.heightScale * (((Float) animation.getAnimatedValue()).floatValue() - this.lastProgress);
            ((CropRectCallback) listener).cropView.getCropImageView().postTranslate(gainedDeltaX, gainedDeltaY);
        }
        // This is updated even when there is no listener, so later deltas stay relative to the
        // last frame seen.
        lastProgress = (float) animation.getAnimatedValue();
    }
}
